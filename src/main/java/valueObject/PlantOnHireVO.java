/*
 * Holds one flat row of fifteen fields as a Serializable bean with only direct accessors: depot
 * and customer codes, contract number and date, location, plant codes and descriptions, a quantity
 * and a site name.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;

public class PlantOnHireVO implements Serializable {

	private static final long serialVersionUID = -3599562927633413722L;

	private Integer depot;
	private String accountCode;
	/**
	 * depotAndCust is stored apart from depot and accountCode, and no setter builds it from them,
	 * so whoever fills this object must keep the three consistent.
	 */
	private String depotAndCust;
	private String customerName;
	private Integer contractNumber;
	/**
	 * contractDate is a mutable Date stored and returned as the same object, so a caller that
	 * changes it alters this row too.
	 */
	private Date contractDate;
	private Integer locationId;
	private String locationName;
	private String plantDescriptionCode;
	private String plantRegisterCode;
	/**
	 * plantDescAndRegCode likewise sits beside plantDescriptionCode and plantRegisterCode with
	 * nothing deriving or checking it, so changing one code alone leaves it stale.
	 */
	private String plantDescAndRegCode;
	private String plantDescription;
	private String plantType;
	/**
	 * Integer here, while LoginVO uses Double for qty, so this row cannot hold a fractional
	 * quantity; null means unset.
	 */
	private Integer qty;
	private String siteName;

	public PlantOnHireVO() {
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getDepotAndCust() {
		return depotAndCust;
	}

	public void setDepotAndCust(String depotAndCust) {
		this.depotAndCust = depotAndCust;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(Integer contractNumber) {
		this.contractNumber = contractNumber;
	}

	public Date getContractDate() {
		return contractDate;
	}

	public void setContractDate(Date contractDate) {
		this.contractDate = contractDate;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public void setLocationId(Integer locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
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

	public String getPlantDescAndRegCode() {
		return plantDescAndRegCode;
	}

	public void setPlantDescAndRegCode(String plantDescAndRegCode) {
		this.plantDescAndRegCode = plantDescAndRegCode;
	}

	public String getPlantDescription() {
		return plantDescription;
	}

	public void setPlantDescription(String plantDescription) {
		this.plantDescription = plantDescription;
	}

	public String getPlantType() {
		return plantType;
	}

	public void setPlantType(String plantType) {
		this.plantType = plantType;
	}

	public Integer getQty() {
		return qty;
	}

	public void setQty(Integer qty) {
		this.qty = qty;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
