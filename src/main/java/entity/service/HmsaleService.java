/*
 * Represents one consumable line on a hire movement and ties it to a contract's sales line through
 * a CodetailService. Product type, site and contract line number come from that sales line, while
 * quantity, location and contract are this line's own. The stock quantity sign follows the
 * movement: returns add stock back, other movements take it out.
 */
package entity.service;

import entity.Codetail;
import entity.Hmhead;
import entity.Hmsale;
import entity.ProductType;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.SalesDocumentDetail;

import java.math.BigDecimal;

import valueObject.DocumentDetailVO;

/**
 * A consumable delivered or returned with a hire movement; the source contract detail is the contract's sales line
 */
public class HmsaleService extends DocumentLineService<Hmsale> implements SalesDocumentDetail {

	public HmsaleService(Hmsale entity, DCSCache cache) {
		super(entity, cache);
	}

	private CodetailService source() {
		// Unlike HmdetailService there is no lazy fallback, so setSourceContractDetail must be
		// called before anything that uses the source.
		return (CodetailService) sourceContractDetail;
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setProduct(vo.getProductCode());
		entity.setQty(decimal(vo.getQty()));
	}

	public void connectToSourceContract() {
		Codetail line = source().getEntity();
		// An unsaved contract sales line is saved first so it exists before this line points at
		// its contract.
		if (line.getId() == null)
			source().saveAndRefresh();
		entity.setLocation(line.getLocation());
		entity.setContract(line.getContract());
		entity.setCheadBean(line.getChead());
	}

	public void setParent(Object parent) {
		entity.setHmhead((Hmhead) parent);
	}

	public Object getParent() {
		return entity.getHmhead();
	}

	public Boolean isStockMovement() {
		// True for delivery, return and deletion headers.
		return HmheadService.isMovementType(entity.getHmhead());
	}

	public Boolean isConsumableReturn() {
		return HmheadService.isReturnType(entity.getHmhead());
	}

	public BigDecimal getStockMovementQty() {
		// A return of 5 adds 5 to stock; a delivery of 5 gives -5.
		return isConsumableReturn() ? entity.getQty() : entity.getQty().negate();
	}

	public ProductType getProductType() {
		return source().getProductType();
	}

	public String getRef() {
		return entity.getHmhead().getDocNumber() + "/" + entity.getId();
	}

	public Integer getSite() {
		return source().getSite();
	}

	public Integer getOperator() {
		return entity.getHmhead().getOperator();
	}

	public Integer getLocation() {
		return entity.getLocation();
	}

	public Integer getContractNumber() {
		return entity.getContract();
	}

	public Integer getContractLineNumber() {
		return source().getContractLineNumber();
	}

	public BigDecimal getQty() {
		return entity.getQty();
	}

	public DocumentDetailVO getValueObject() {
		// Starts from the contract sales line's value object and replaces its quantity with this
		// line's.
		DocumentDetailVO vo = source().getValueObject();
		vo.setQty(entity.getQty().doubleValue());
		return vo;
	}
}
