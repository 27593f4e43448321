/*
 * Represents a hire line on an invoice or credit note, loaded from and turned back into a value
 * object of line type "H". It numbers itself within its head, records its saved id in the session
 * cache and gives its goods, VAT and nominal code to the invoice totals. Hire invoice lines carry
 * no site.
 */
package entity.service;

import entity.Ihdetail;
import entity.Ihead;
import entity.Vat;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.InvoiceLine;

import java.math.BigDecimal;

import valueObject.DocumentDetailVO;

public class IhdetailService extends DocumentLineService<Ihdetail> implements InvoiceLine {

	public IhdetailService(Ihdetail entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setPdesc(vo.getPlantDescriptionCode());
		entity.setReg(vo.getPlantRegisterCode());
		entity.setDescr(vo.getItemDescription());
		// The quantity is stored as a whole number; intValue truncates, so 2.7 becomes 2.
		entity.setQty(vo.getQty().intValue());
		entity.setGoods(decimal(vo.getGoodsAmount()));
		entity.setVcode(vo.getVatCode());
		entity.setVat(decimal(vo.getVatAmount()));
		entity.setNominal(vo.getNominalLedgerCode());
		entity.setContract(vo.getContractNumber());
		entity.setContractLine(vo.getContractLineNumber());
		entity.setLocation(vo.getLocation());
	}

	public void setParent(Object parent) {
		entity.setIhead((Ihead) parent);
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM Ihdetail d WHERE d.ihead = :ihead", Long.class)
				.setParameter("ihead", parent).getSingleResult();
		entity.setLin(lines.intValue() + 1);
	}

	public Object getParent() {
		return entity.getIhead();
	}

	public void saveAndRefresh() {
		super.saveAndRefresh();
		// The id is read after the save, so it is the one the database assigned.
		getSessionCache().getInvoiceDetailIds().add(entity.getId());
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

	public Integer getVatCode() {
		return entity.getVcode();
	}

	public BigDecimal getVatRate() {
		// Looks the rate up by this line's VAT code each call.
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
		vo.setDetailLineType("H");
		vo.setPlantDescriptionCode(entity.getPdesc());
		vo.setPlantRegisterCode(entity.getReg());
		vo.setItemDescription(entity.getDescr());
		vo.setQty(entity.getQty().doubleValue());
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setVatCode(entity.getVcode());
		vo.setVatAmount(toDouble(entity.getVat()));
		vo.setNominalLedgerCode(entity.getNominal());
		vo.setContractNumber(entity.getContract());
		vo.setContractLineNumber(entity.getContractLine());
		vo.setLocation(entity.getLocation());
		return vo;
	}
}
