/*
 * Adapts a Chdetail for document handling: loadFromVO copies a DocumentDetailVO onto it, setParent
 * ties it to its Chead, saveAndRefresh numbers a new line before saving, and getValueObject builds
 * the VO back. The calendar, policy and non-chargeable dates come from the Chead, falling back to
 * the Chead's customer when the Chead has none set. Rates are kept on this service object only,
 * not on the entity.
 */
package entity.service;

import entity.Chdetail;
import entity.Chead;
import entity.Pdesc;
import entity.Single;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.HireDocumentDetail;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.List;

import process.GeneralService;

import valueObject.DocumentDetailVO;
import valueObject.HratesVO;
import valueObject.PolicyVO;

public class ChdetailService extends DocumentLineService<Chdetail> implements HireDocumentDetail {

	/**
	 * Rates handed in through loadFromVO or setRatesFromValueObject; they live only on this
	 * object, so a new ChdetailService built for the same entity starts with null rates.
	 */
	private HratesVO rates;

	public ChdetailService(Chdetail entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		// getSingleResult throws when no Pdesc has the code, so an unknown plant description code
		// stops the load before any field is changed.
		Pdesc pdesc = getEntityManager().createNamedQuery("Pdesc.findByPdescCode", Pdesc.class)
				.setParameter("pdescCode", vo.getPlantDescriptionCode()).getSingleResult();
		entity.setPdescBean(pdesc);
		// The code column is kept equal to the cod of the attached Pdesc.
		entity.setPdesc(pdesc.getCod());
		entity.setReg(vo.getPlantRegisterCode());
		// intValue cuts the VO quantity to its integer part, so 2.7 becomes 2.
		entity.setQty(vo.getQty().intValue());
		entity.setOperator(vo.getOperatorId());
		entity.setDateStarted(vo.getDateStarted());
		entity.setDateFrom(vo.getFromDate());
		// The from time is rebuilt as a java.sql.Time from its millisecond value; a null time
		// stays null.
		entity.setTimeOut(vo.getFromTime() == null ? null : new Time(vo.getFromTime().getTime()));
		entity.setDateDueBack(vo.getDateDueBack());
		entity.setChargePeriod(vo.getChargePeriod());
		entity.setDiscount(decimal(vo.getDiscountRate()));
		entity.setAlreadyInvoiced(decimal(vo.getAmountAlreadyInvoiced()));
		// A freshly loaded line starts with nothing charged, whatever the VO holds.
		entity.setAlreadyCharged(0);
		entity.setVcode(vo.getVatCode());
		entity.setGoods(decimal(vo.getGoodsAmount()));
		setRatesFromValueObject(vo.getRates());
	}

	public void setRatesFromValueObject(HratesVO rates) {
		this.rates = rates;
	}

	public HratesVO getRates() {
		return rates;
	}

	/**
	 * The parent must be a Chead, or the cast throws ClassCastException; its id must already be
	 * set, because location and contract are read from it.
	 */
	public void setParent(Object parent) {
		Chead contract = (Chead) parent;
		entity.setChead(contract);
		entity.setLocation(contract.getId().getLocation());
		entity.setContract(contract.getId().getContract());
		entity.setDepot(contract.getDepot());
		entity.setCust(contract.getCust());
		entity.setCustBean(contract.getCustomerBean());
	}

	public Object getParent() {
		return entity.getChead();
	}

	public void saveAndRefresh() {
		if (entity.getLin() == null) {
			Integer last = getEntityManager().createQuery("SELECT MAX(c.lin) FROM Chdetail c WHERE c.location = :location AND c.contract = :contract", Integer.class)
					.setParameter("location", entity.getLocation()).setParameter("contract", entity.getContract()).getSingleResult();
			entity.setLin(last == null ? 1 : last + 1);
		}
		// Numbering runs before the superclass save so that the row is written with its lin.
		super.saveAndRefresh();
	}

	public Boolean isHireMovement() {
		return true;
	}

	public String getRef() {
		return getContract() + "/" + entity.getLin();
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

	/**
	 * True only when the Pdesc typ is exactly S; a null typ gives false.
	 */
	public boolean isSingleItem() {
		return "S".equals(entity.getPdescBean().getTyp());
	}

	public Single getSinglePlantItem() {
		// Matches on both the Pdesc and the register code, and gives null when no Single has them.
		List<Single> found = getEntityManager().createQuery("SELECT s FROM Single s WHERE s.pdescBean = :pdesc AND s.cod = :reg", Single.class)
				.setParameter("pdesc", entity.getPdescBean()).setParameter("reg", entity.getReg()).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}

	public Integer getSingleId() {
		Single single = getSinglePlantItem();
		return single == null ? null : single.getId();
	}

	public Integer getMovementToPlantStatus() {
		return PLANT_ON_HIRE;
	}

	public Integer getDocumentNumber() {
		return getContract();
	}

	public Integer getQty() {
		return entity.getQty();
	}

	public Integer getContract() {
		return entity.getContract();
	}

	public Integer getContractLineNumber() {
		return entity.getLin();
	}

	public Date getDateStarted() {
		return entity.getDateStarted();
	}

	public Date getFromDate() {
		return entity.getDateFrom();
	}

	public Date getFromTime() {
		return entity.getTimeOut();
	}

	public BigDecimal getAlreadyInvoiced() {
		return entity.getAlreadyInvoiced();
	}

	public BigDecimal getDiscount() {
		return entity.getDiscount();
	}

	public int getAlreadyCharged() {
		return entity.getAlreadyCharged();
	}

	public String getChargePeriod() {
		return entity.getChargePeriod();
	}

	public String getPlantRegisterCode() {
		return entity.getReg();
	}

	public Pdesc getPlantDescription() {
		return entity.getPdescBean();
	}

	public String getChargeoutCalendarName() {
		Chead contract = entity.getChead();
		// Uses the Chead's own calendar when it has one, otherwise the calendar of the Chead's
		// customer.
		return contract.getCalendar() != null ? contract.getCalendar() : contract.getCustomerBean().getCalendar();
	}

	public PolicyVO getChargeoutPolicyValueObject() {
		Chead contract = entity.getChead();
		// Same fallback as the calendar: the Chead policy if set, else the customer's, turned into
		// a value object through PolicyService with the session cache.
		String policy = contract.getPolicy() != null ? contract.getPolicy() : contract.getCustomerBean().getPolicy();
		return new PolicyService(policy, getSessionCache()).getValueObject();
	}

	public List<Date> getNonChargeableDates() {
		// The non-chargeable dates are those of the chargeout calendar chosen above, loaded
		// through the session cache.
		return new GeneralService().getNonChargeableDatesForCalendar(getChargeoutCalendarName(), getSessionCache());
	}

	public DocumentDetailVO getValueObject() {
		Pdesc pdesc = entity.getPdescBean();
		DocumentDetailVO vo = new DocumentDetailVO();
		// Line type H; CodetailService marks its lines S, and CheadService merges both kinds into
		// one list.
		vo.setDetailLineType("H");
		vo.setContractNumber(getContract());
		vo.setContractLineNumber(entity.getLin());
		vo.setLocation(entity.getLocation());
		vo.setOperatorId(entity.getOperator());
		vo.setQty(entity.getQty().doubleValue());
		vo.setOriginalQty(entity.getQty().doubleValue());
		vo.setPlantDescriptionCode(pdesc.getCod());
		vo.setPlantRegisterCode(entity.getReg());
		// Single items get a full code of cod/reg, so cod X12 with reg 5 gives X12/5; other types
		// use the bare cod.
		vo.setFullPlantCode(isSingleItem() ? pdesc.getCod() + "/" + entity.getReg() : pdesc.getCod());
		vo.setSingleMultipleOrPackage(pdesc.getTyp());
		// Only single items carry a Single id, found by a separate query; other items get null.
		vo.setSingleId(isSingleItem() ? getSingleId() : null);
		vo.setItemDescription(pdesc.getDesc1());
		vo.setDateStarted(entity.getDateStarted());
		vo.setFromDate(entity.getDateFrom());
		vo.setFromTime(entity.getTimeOut());
		vo.setDateDueBack(entity.getDateDueBack());
		vo.setChargePeriod(entity.getChargePeriod());
		vo.setDiscountRate(toDouble(entity.getDiscount()));
		vo.setAmountAlreadyInvoiced(toDouble(entity.getAlreadyInvoiced()));
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setVatCode(entity.getVcode());
		vo.setNominalLedgerCode(pdesc.getNominal());
		// The calendar name follows the same Chead-then-customer fallback used for pricing.
		vo.setCalendarName(getChargeoutCalendarName());
		return vo;
	}
}
