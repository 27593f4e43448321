/*
 * What hire code needs from a hire document line: plant identity and quantity, the status the
 * movement takes plant to, contract and document numbers, start and from dates, amounts and days
 * already invoiced or charged, discount and charge period, and the chargeout calendar, policy and
 * non-chargeable dates used for pricing.
 */
package ie.galrirel.jpoint.web;

import entity.Pdesc;
import entity.Single;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import valueObject.PolicyVO;

public interface HireDocumentDetail extends DocumentDetail {

	public boolean isSingleItem();

	public Single getSinglePlantItem();

	public Integer getSingleId();

	public Integer getMovementToPlantStatus();

	public Integer getDocumentNumber();

	public Number getQty();

	public Integer getContract();

	public Integer getContractLineNumber();

	public Date getDateStarted();

	public Date getFromDate();

	public Date getFromTime();

	public BigDecimal getAlreadyInvoiced();

	public BigDecimal getDiscount();

	public int getAlreadyCharged();

	public String getChargePeriod();

	public String getPlantRegisterCode();

	public Pdesc getPlantDescription();

	public String getChargeoutCalendarName();

	public PolicyVO getChargeoutPolicyValueObject();

	public List<Date> getNonChargeableDates();
}
