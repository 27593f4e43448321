/*
 * Serializable bean carrying one document detail line. It holds line-type codes and flags, account
 * and contract keys, quantities, product and plant codes, a nested HratesVO, the hire period as
 * paired date and time values, charge results, discount, VAT and ledger values, a PolicyVO and a
 * list of non-chargeable dates. The class computes nothing: every property starts null, each
 * setter stores its argument unchecked, and values such as vatAmount are not derived from vatRate
 * or goodsAmount.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No equals or hashCode is defined, so identity comparison applies. Two lines with the same field
 * values are distinct keys in a HashSet or HashMap.
 */
public class DocumentDetailVO implements Serializable {

	/**
	 * Fixed so that serialized lines stay readable across rebuilds while the fields stay
	 * compatible. Changing it, or changing the type of a field, breaks reading older streams.
	 */
	private static final long serialVersionUID = -231764673253759356L;

	/**
	 * Three independent type codes. Nothing keeps them consistent with one another or limits their
	 * values.
	 */
	private String detailLineType;
	private String accountingLineType;
	private String orderLineType;
	/**
	 * status and credit are plain Integer codes with no range checks here.
	 */
	private Integer status;
	private Integer credit;
	/**
	 * Boolean wrappers: a condition such as if (getUpdated()) throws NullPointerException when the
	 * flag was never set, so test with Boolean.TRUE.equals(...) or check for null first.
	 */
	private Boolean updated;
	private Boolean logicallyDeleted;
	/**
	 * operatorId, location and accountDepot are Integer keys, and accountCode and tenderName are
	 * strings. They are stored as given with no checks.
	 */
	private Integer operatorId;
	private Integer location;
	private Integer accountDepot;
	private String accountCode;
	private String tenderName;
	private Integer contractNumber;
	private Integer contractLineNumber;
	/**
	 * qty and originalQty are Double and allow fractions, while qtyAvailable and qtyStillOnHire
	 * are Integer counts. Comparing them needs null checks and a choice of rounding, since for
	 * example qty 2.5 against qtyAvailable 2 has no exact match.
	 */
	private Double qty;
	private Double originalQty;
	private Integer qtyAvailable;
	private Integer qtyStillOnHire;
	private String itemDescription;
	private String productCode;
	private Integer productTypeId;
	private String invoiceFirstOrLast;
	/**
	 * Money values here are Double, unlike the BigDecimal used by PriceItem. new BigDecimal(0.1)
	 * yields the long binary expansion of the double, while BigDecimal.valueOf(0.1) yields 0.1.
	 */
	private Double unitSell;
	private Double unitCost;
	private Double standardPrice;
	private Double listPrice;
	/**
	 * Plant codes are stored separately, and this class does not build fullPlantCode from the
	 * description and register codes.
	 */
	private String plantDescriptionCode;
	private String plantRegisterCode;
	private String fullPlantCode;
	/**
	 * singleId, packageName and singleMultipleOrPackage are independent. Nothing here requires
	 * packageName to be set for any value of singleMultipleOrPackage.
	 */
	private Integer singleId;
	private String packageName;
	private String singleMultipleOrPackage;
	private String assetRegister;
	/**
	 * Holds a reference, so getRates returns the same HratesVO and edits to it change this line.
	 * Serializing the line also serializes it, and likewise chargeoutPolicy and the dates list,
	 * each of which must then be Serializable.
	 */
	private HratesVO rates;
	/**
	 * Dates and times are paired Date fields, such as fromDate with fromTime, and each is a full
	 * java.util.Date that the class never merges with its pair. Date is mutable and the getters
	 * return the stored instance, so changing a returned Date changes this line.
	 */
	private Date dateStarted;
	private Date fromDate;
	private Date fromTime;
	private Date toDate;
	private Date toTime;
	private Date dateDueBack;
	private Date timeDueBack;
	private Date movementDate;
	private Date movementTime;
	/**
	 * chargePeriod is free text, and numberOfDaysCharged and totalNumberOfDaysCharged are two
	 * separate counts. timePeriodsCharged is a Double, so it can hold a value such as 1.5.
	 */
	private String chargePeriod;
	private Integer numberOfDaysCharged;
	private Integer totalNumberOfDaysCharged;
	private Double timePeriodsCharged;
	/**
	 * calculatedChargeRate and minimumApplied are stored results. This class does not compute them
	 * from the rates or the period.
	 */
	private Double calculatedChargeRate;
	private Boolean minimumApplied;
	/**
	 * discountRate and discountAmount are kept side by side. Unlike
	 * PriceItem.setDiscountPercentage, nothing here derives the amount from the rate.
	 */
	private Double discountRate;
	private Double discountAmount;
	private Double amountAlreadyInvoiced;
	private Double goodsAmount;
	/**
	 * vatCode, vatRate and vatAmount are likewise unlinked. There is no rate lookup from the code,
	 * as PriceItem.setVatRate does through VatService, and no amount calculation.
	 */
	private Integer vatCode;
	private Double vatRate;
	private Double vatAmount;
	/**
	 * nominalLedgerCode and calendarName are plain strings with no validation.
	 */
	private String nominalLedgerCode;
	private String calendarName;
	private PolicyVO chargeoutPolicy;
	/**
	 * Starts null, unlike DocumentVO.documentDetails, so callers must check before iterating. The
	 * setter keeps the caller's list, so later changes to it show here.
	 */
	private List<Date> nonChargeableDays;

	public DocumentDetailVO() {
	}

	public String getDetailLineType() {
		return detailLineType;
	}

	public void setDetailLineType(String detailLineType) {
		this.detailLineType = detailLineType;
	}

	public String getAccountingLineType() {
		return accountingLineType;
	}

	public void setAccountingLineType(String accountingLineType) {
		this.accountingLineType = accountingLineType;
	}

	public String getOrderLineType() {
		return orderLineType;
	}

	public void setOrderLineType(String orderLineType) {
		this.orderLineType = orderLineType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public Boolean getUpdated() {
		return updated;
	}

	public void setUpdated(Boolean updated) {
		this.updated = updated;
	}

	public Boolean getLogicallyDeleted() {
		return logicallyDeleted;
	}

	public void setLogicallyDeleted(Boolean logicallyDeleted) {
		this.logicallyDeleted = logicallyDeleted;
	}

	public Integer getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public Integer getAccountDepot() {
		return accountDepot;
	}

	public void setAccountDepot(Integer accountDepot) {
		this.accountDepot = accountDepot;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getTenderName() {
		return tenderName;
	}

	public void setTenderName(String tenderName) {
		this.tenderName = tenderName;
	}

	public Integer getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(Integer contractNumber) {
		this.contractNumber = contractNumber;
	}

	public Integer getContractLineNumber() {
		return contractLineNumber;
	}

	public void setContractLineNumber(Integer contractLineNumber) {
		this.contractLineNumber = contractLineNumber;
	}

	public Double getQty() {
		return qty;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public Double getOriginalQty() {
		return originalQty;
	}

	public void setOriginalQty(Double originalQty) {
		this.originalQty = originalQty;
	}

	public Integer getQtyAvailable() {
		return qtyAvailable;
	}

	public void setQtyAvailable(Integer qtyAvailable) {
		this.qtyAvailable = qtyAvailable;
	}

	public Integer getQtyStillOnHire() {
		return qtyStillOnHire;
	}

	public void setQtyStillOnHire(Integer qtyStillOnHire) {
		this.qtyStillOnHire = qtyStillOnHire;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(Integer productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getInvoiceFirstOrLast() {
		return invoiceFirstOrLast;
	}

	public void setInvoiceFirstOrLast(String invoiceFirstOrLast) {
		this.invoiceFirstOrLast = invoiceFirstOrLast;
	}

	public Double getUnitSell() {
		return unitSell;
	}

	public void setUnitSell(Double unitSell) {
		this.unitSell = unitSell;
	}

	public Double getUnitCost() {
		return unitCost;
	}

	public void setUnitCost(Double unitCost) {
		this.unitCost = unitCost;
	}

	public Double getStandardPrice() {
		return standardPrice;
	}

	public void setStandardPrice(Double standardPrice) {
		this.standardPrice = standardPrice;
	}

	public Double getListPrice() {
		return listPrice;
	}

	public void setListPrice(Double listPrice) {
		this.listPrice = listPrice;
	}

	public String getPlantDescriptionCode() {
		return plantDescriptionCode;
	}

	public void setPlantDescriptionCode(String plantDescriptionCode) {
		this.plantDescriptionCode = plantDescriptionCode;
	}

	public String getPlantRegisterCode() {
		return plantRegisterCode;
	}

	public void setPlantRegisterCode(String plantRegisterCode) {
		this.plantRegisterCode = plantRegisterCode;
	}

	public String getFullPlantCode() {
		return fullPlantCode;
	}

	public void setFullPlantCode(String fullPlantCode) {
		this.fullPlantCode = fullPlantCode;
	}

	public Integer getSingleId() {
		return singleId;
	}

	public void setSingleId(Integer singleId) {
		this.singleId = singleId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSingleMultipleOrPackage() {
		return singleMultipleOrPackage;
	}

	public void setSingleMultipleOrPackage(String singleMultipleOrPackage) {
		this.singleMultipleOrPackage = singleMultipleOrPackage;
	}

	public String getAssetRegister() {
		return assetRegister;
	}

	public void setAssetRegister(String assetRegister) {
		this.assetRegister = assetRegister;
	}

	public HratesVO getRates() {
		return rates;
	}

	public void setRates(HratesVO rates) {
		this.rates = rates;
	}

	public Date getDateStarted() {
		return dateStarted;
	}

	public void setDateStarted(Date dateStarted) {
		this.dateStarted = dateStarted;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getFromTime() {
		return fromTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Date getToTime() {
		return toTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	public Date getDateDueBack() {
		return dateDueBack;
	}

	public void setDateDueBack(Date dateDueBack) {
		this.dateDueBack = dateDueBack;
	}

	public Date getTimeDueBack() {
		return timeDueBack;
	}

	public void setTimeDueBack(Date timeDueBack) {
		this.timeDueBack = timeDueBack;
	}

	public Date getMovementDate() {
		return movementDate;
	}

	public void setMovementDate(Date movementDate) {
		this.movementDate = movementDate;
	}

	public Date getMovementTime() {
		return movementTime;
	}

	public void setMovementTime(Date movementTime) {
		this.movementTime = movementTime;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public Integer getNumberOfDaysCharged() {
		return numberOfDaysCharged;
	}

	public void setNumberOfDaysCharged(Integer numberOfDaysCharged) {
		this.numberOfDaysCharged = numberOfDaysCharged;
	}

	public Integer getTotalNumberOfDaysCharged() {
		return totalNumberOfDaysCharged;
	}

	public void setTotalNumberOfDaysCharged(Integer totalNumberOfDaysCharged) {
		this.totalNumberOfDaysCharged = totalNumberOfDaysCharged;
	}

	public Double getTimePeriodsCharged() {
		return timePeriodsCharged;
	}

	public void setTimePeriodsCharged(Double timePeriodsCharged) {
		this.timePeriodsCharged = timePeriodsCharged;
	}

	public Double getCalculatedChargeRate() {
		return calculatedChargeRate;
	}

	public void setCalculatedChargeRate(Double calculatedChargeRate) {
		this.calculatedChargeRate = calculatedChargeRate;
	}

	public Boolean getMinimumApplied() {
		return minimumApplied;
	}

	public void setMinimumApplied(Boolean minimumApplied) {
		this.minimumApplied = minimumApplied;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Double discountRate) {
		this.discountRate = discountRate;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getAmountAlreadyInvoiced() {
		return amountAlreadyInvoiced;
	}

	public void setAmountAlreadyInvoiced(Double amountAlreadyInvoiced) {
		this.amountAlreadyInvoiced = amountAlreadyInvoiced;
	}

	public Double getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(Double goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public Integer getVatCode() {
		return vatCode;
	}

	public void setVatCode(Integer vatCode) {
		this.vatCode = vatCode;
	}

	public Double getVatRate() {
		return vatRate;
	}

	public void setVatRate(Double vatRate) {
		this.vatRate = vatRate;
	}

	public Double getVatAmount() {
		return vatAmount;
	}

	public void setVatAmount(Double vatAmount) {
		this.vatAmount = vatAmount;
	}

	public String getNominalLedgerCode() {
		return nominalLedgerCode;
	}

	public void setNominalLedgerCode(String nominalLedgerCode) {
		this.nominalLedgerCode = nominalLedgerCode;
	}

	public String getCalendarName() {
		return calendarName;
	}

	public void setCalendarName(String calendarName) {
		this.calendarName = calendarName;
	}

	public PolicyVO getChargeoutPolicy() {
		return chargeoutPolicy;
	}

	public void setChargeoutPolicy(PolicyVO chargeoutPolicy) {
		this.chargeoutPolicy = chargeoutPolicy;
	}

	public List<Date> getNonChargeableDays() {
		return nonChargeableDays;
	}

	public void setNonChargeableDays(List<Date> nonChargeableDays) {
		this.nonChargeableDays = nonChargeableDays;
	}
}
