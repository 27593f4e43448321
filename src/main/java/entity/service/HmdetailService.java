/*
 * Represents one line of a hire movement (delivery, return or deletion) and passes most hire
 * questions to the contract line it moves. That contract line is wrapped in a ChdetailService,
 * either given through the setter or built lazily from the entity's link. Connecting to the
 * contract copies the contract line's location, contract, head and plant description onto this
 * line. Quantity and register code stay this line's own, so the value object is the contract
 * line's with those two fields replaced.
 */
package entity.service;

import entity.Chdetail;
import entity.Hmdetail;
import entity.Hmhead;
import entity.Pdesc;
import entity.Single;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.HireDocumentDetail;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.PolicyVO;

/**
 * A hire movement line; the hire terms are those of the contract line it moves (the source contract detail)
 */
public class HmdetailService extends DocumentLineService<Hmdetail> implements HireDocumentDetail {

	public HmdetailService(Hmdetail entity, DCSCache cache) {
		super(entity, cache);
	}

	private ChdetailService source() {
		// Built on first use from the linked contract line when no source was set through
		// setSourceContractDetail.
		if (sourceContractDetail == null)
			sourceContractDetail = new ChdetailService(entity.getChdetailBean(), getSessionCache());
		return (ChdetailService) sourceContractDetail;
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setPdesc(vo.getPlantDescriptionCode());
		entity.setReg(vo.getPlantRegisterCode());
		entity.setQty(decimal(vo.getQty()));
	}

	/**
	 * Saves a contract line created for a delivery, then links this line to it
	 */
	public void connectToSourceContract() {
		Chdetail line = source().getEntity();
		// A contract line just created for a delivery has no id yet, so it is saved first and its
		// id can be copied below.
		if (line.getId() == null)
			source().saveAndRefresh();
		entity.setLocation(line.getLocation());
		entity.setContract(line.getContract());
		entity.setCheadBean(line.getChead());
		entity.setChdetail(line.getId());
		entity.setChdetailBean(line);
		entity.setPdesc(line.getPdesc());
		entity.setPdescBean(line.getPdescBean());
		// A register code already loaded from the value object wins; only a blank one takes the
		// contract line's.
		if (entity.getReg() == null)
			entity.setReg(line.getReg());
	}

	public void setParent(Object parent) {
		// The head is set first because isReturn reads the document type from it; for returns this
		// clears the contract line link set by connectToSourceContract.
		entity.setHmhead((Hmhead) parent);
		// a fully returned contract line is removed, so a return keeps only the contract reference
		if (isReturn()) {
			entity.setChdetail(null);
			entity.setChdetailBean(null);
		}
	}

	public Object getParent() {
		return entity.getHmhead();
	}

	public Boolean isHireMovement() {
		return HmheadService.isMovementType(entity.getHmhead());
	}

	public Boolean isReturn() {
		return HmheadService.isReturnType(entity.getHmhead());
	}

	public Integer getMovementToPlantStatus() {
		// Return and deletion documents make the plant available (1); deliveries put it on hire
		// (2).
		return isReturn() ? PLANT_AVAILABLE : PLANT_ON_HIRE;
	}

	public Integer getDocumentNumber() {
		return entity.getHmhead().getDocNumber();
	}

	public String getRef() {
		// Example: document 1234, line id 56 gives "1234/56".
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

	public BigDecimal getQty() {
		return entity.getQty();
	}

	public boolean isSingleItem() {
		return source().isSingleItem();
	}

	public Single getSinglePlantItem() {
		return source().getSinglePlantItem();
	}

	public Integer getSingleId() {
		return source().getSingleId();
	}

	public Integer getContract() {
		return entity.getContract();
	}

	public Integer getContractLineNumber() {
		return source().getContractLineNumber();
	}

	public Date getDateStarted() {
		return source().getDateStarted();
	}

	public Date getFromDate() {
		return source().getFromDate();
	}

	public Date getFromTime() {
		return source().getFromTime();
	}

	public BigDecimal getAlreadyInvoiced() {
		return source().getAlreadyInvoiced();
	}

	public BigDecimal getDiscount() {
		return source().getDiscount();
	}

	public int getAlreadyCharged() {
		return source().getAlreadyCharged();
	}

	public String getChargePeriod() {
		return source().getChargePeriod();
	}

	public String getPlantRegisterCode() {
		return entity.getReg();
	}

	public Pdesc getPlantDescription() {
		return source().getPlantDescription();
	}

	public String getChargeoutCalendarName() {
		return source().getChargeoutCalendarName();
	}

	public PolicyVO getChargeoutPolicyValueObject() {
		return source().getChargeoutPolicyValueObject();
	}

	public List<Date> getNonChargeableDates() {
		return source().getNonChargeableDates();
	}

	public DocumentDetailVO getValueObject() {
		DocumentDetailVO vo = source().getValueObject();
		// The contract line's value object is reused, with this movement's own quantity and
		// register code over its values.
		vo.setQty(entity.getQty().doubleValue());
		vo.setPlantRegisterCode(entity.getReg());
		return vo;
	}
}
