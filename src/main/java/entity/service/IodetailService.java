/*
 * Represents a sales (stock) line on an invoice or credit note, loaded from and turned back into a
 * value object of line type "S". It numbers itself within its head apart from hire lines and gives
 * goods, VAT and nominal code to the invoice totals. Every such line moves stock: invoices take it
 * out and credit notes bring it back. It has no site or contract.
 */
package entity.service;

import entity.Ihead;
import entity.Iodetail;
import entity.ProductType;
import entity.Vat;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.InvoiceLine;
import ie.galrirel.jpoint.web.SalesDocumentDetail;

import java.math.BigDecimal;

import valueObject.DocumentDetailVO;

public class IodetailService extends DocumentLineService<Iodetail> implements InvoiceLine, SalesDocumentDetail {

	public IodetailService(Iodetail entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setProduct(vo.getProductCode());
		entity.setProductType(vo.getProductTypeId());
		entity.setDescr(vo.getItemDescription());
		entity.setQty(decimal(vo.getQty()));
		entity.setGoods(decimal(vo.getGoodsAmount()));
		entity.setUnitCost(decimal(vo.getUnitCost()));
		entity.setVcode(vo.getVatCode());
		entity.setVat(decimal(vo.getVatAmount()));
		entity.setNominal(vo.getNominalLedgerCode());
		entity.setLocation(vo.getLocation());
	}

	public void setParent(Object parent) {
		entity.setIhead((Ihead) parent);
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM Iodetail d WHERE d.ihead = :ihead", Long.class)
				.setParameter("ihead", parent).getSingleResult();
		entity.setLin(lines.intValue() + 1);
	}

	public Object getParent() {
		return entity.getIhead();
	}

	public Boolean isStockMovement() {
		// Unlike the base default, every invoice sales line moves stock.
		return true;
	}

	public BigDecimal getStockMovementQty() {
		// The head's type is read directly: a credit note for 4 gives +4, an invoice for 4 gives
		// -4.
		return "C".equals(entity.getIhead().getTyp()) ? entity.getQty() : entity.getQty().negate();
	}

	public ProductType getProductType() {
		// The stored product type id is resolved to its entity on each call.
		return getEntityManager().find(ProductType.class, entity.getProductType());
	}

	public String getRef() {
		return entity.getIhead().getDocNumber() + "/" + entity.getLin();
	}

	public Integer getSite() {
		return null;
	}

	public Integer getOperator() {
		return entity.getIhead().getOperator();
	}

	public Integer getLocation() {
		return entity.getLocation();
	}

	public Integer getContractNumber() {
		// Invoice sales lines are not tied to a contract, so both contract getters return null.
		return null;
	}

	public Integer getContractLineNumber() {
		return null;
	}

	public BigDecimal getQty() {
		return entity.getQty();
	}

	public Integer getVatCode() {
		return entity.getVcode();
	}

	public BigDecimal getVatRate() {
		return getEntityManager().find(Vat.class, entity.getVcode()).getRate();
	}

	public BigDecimal getGoodsTotal() {
		return entity.getGoods();
	}

	public BigDecimal getVatTotal() {
		return entity.getVat();
	}

	public String getNominalCode() {
		return entity.getNominal();
	}

	public DocumentDetailVO getValueObject() {
		DocumentDetailVO vo = new DocumentDetailVO();
		vo.setDetailLineType("S");
		vo.setProductCode(entity.getProduct());
		vo.setProductTypeId(entity.getProductType());
		vo.setItemDescription(entity.getDescr());
		vo.setQty(entity.getQty().doubleValue());
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		// Unit cost is included here, unlike on hire lines.
		vo.setUnitCost(toDouble(entity.getUnitCost()));
		vo.setVatCode(entity.getVcode());
		vo.setVatAmount(toDouble(entity.getVat()));
		vo.setNominalLedgerCode(entity.getNominal());
		vo.setLocation(entity.getLocation());
		return vo;
	}
}
