/*
 * Adapts a Codetail for document handling: loadFromVO copies product type, quantity, price, goods,
 * VAT code and operator from a DocumentDetailVO, setParent ties it to a Chead's location and
 * contract, saveAndRefresh numbers new lines, and getValueObject rebuilds the VO from the entity
 * and its ProductType.
 */
package entity.service;

import entity.Chead;
import entity.Codetail;
import entity.ProductType;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.SalesDocumentDetail;

import java.math.BigDecimal;

import valueObject.DocumentDetailVO;

public class CodetailService extends DocumentLineService<Codetail> implements SalesDocumentDetail {

	public CodetailService(Codetail entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setProductType(vo.getProductTypeId());
		// Quantity, unit sell and goods are converted to BigDecimal by the inherited decimal
		// helper.
		entity.setQty(decimal(vo.getQty()));
		entity.setUnitSell(decimal(vo.getUnitSell()));
		entity.setGoods(decimal(vo.getGoodsAmount()));
		entity.setVcode(vo.getVatCode());
		entity.setOperator(vo.getOperatorId());
	}

	public void setParent(Object parent) {
		// Unlike ChdetailService, only the Chead link, location and contract are copied; depot and
		// customer are not set on this line.
		Chead contract = (Chead) parent;
		entity.setChead(contract);
		entity.setLocation(contract.getId().getLocation());
		entity.setContract(contract.getId().getContract());
	}

	public Object getParent() {
		return entity.getChead();
	}

	public void saveAndRefresh() {
		if (entity.getLin() == null) {
			Integer last = getEntityManager().createQuery("SELECT MAX(c.lin) FROM Codetail c WHERE c.location = :location AND c.contract = :contract", Integer.class)
					.setParameter("location", entity.getLocation()).setParameter("contract", entity.getContract()).getSingleResult();
			entity.setLin(last == null ? 1 : last + 1);
		}
		super.saveAndRefresh();
	}

	public Boolean isStockMovement() {
		return true;
	}

	public BigDecimal getStockMovementQty() {
		// The movement is the negated quantity, so a quantity of 5 records a movement of -5.
		return entity.getQty().negate();
	}

	public ProductType getProductType() {
		// The entity keeps only the product type id, so this runs a find on each call and gives
		// null for an unknown id.
		return getEntityManager().find(ProductType.class, entity.getProductType());
	}

	public String getRef() {
		return entity.getContract() + "/" + entity.getLin();
	}

	public Integer getSite() {
		return entity.getChead().getSite();
	}

	public Integer getOperator() {
		return entity.getOperator();
	}

	public Integer getLocation() {
		return entity.getLocation();
	}

	public Integer getContractNumber() {
		return entity.getContract();
	}

	public Integer getContractLineNumber() {
		return entity.getLin();
	}

	public BigDecimal getQty() {
		return entity.getQty();
	}

	public DocumentDetailVO getValueObject() {
		ProductType product = getProductType();
		DocumentDetailVO vo = new DocumentDetailVO();
		// Line type S, against H for ChdetailService lines.
		vo.setDetailLineType("S");
		vo.setContractNumber(entity.getContract());
		vo.setContractLineNumber(entity.getLin());
		vo.setLocation(entity.getLocation());
		vo.setOperatorId(entity.getOperator());
		vo.setQty(entity.getQty().doubleValue());
		vo.setOriginalQty(entity.getQty().doubleValue());
		vo.setProductTypeId(product.getNsuk());
		vo.setProductCode(product.getProductBean().getCod());
		vo.setItemDescription(product.getDescr());
		vo.setUnitSell(toDouble(entity.getUnitSell()));
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setVatCode(entity.getVcode());
		vo.setNominalLedgerCode(product.getProductBean().getSalesNominal());
		return vo;
	}
}
