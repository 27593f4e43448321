/*
 * Serializable summary row for a customer site: its siteId and siteNumber, a description, and two
 * counts, contracts and itemsOnHire. Values are stored as given, nothing here computes the counts,
 * and every property is null until set.
 */
package valueObject;

import java.io.Serializable;

public class CustomerSiteSummaryVO implements Serializable {

	private static final long serialVersionUID = -3058788307337272479L;

	/**
	 * siteId and siteNumber are separate values, and the class does not keep them in step.
	 */
	private Integer siteId;
	private Integer siteNumber;
	private String description;
	private Integer contracts;
	private Integer itemsOnHire;

	public CustomerSiteSummaryVO() {
	}

	public Integer getSiteId() {
		return siteId;
	}

	public void setSiteId(Integer siteId) {
		this.siteId = siteId;
	}

	public Integer getSiteNumber() {
		return siteNumber;
	}

	public void setSiteNumber(Integer siteNumber) {
		this.siteNumber = siteNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getContracts() {
		return contracts;
	}

	public void setContracts(Integer contracts) {
		this.contracts = contracts;
	}

	public Integer getItemsOnHire() {
		return itemsOnHire;
	}

	public void setItemsOnHire(Integer itemsOnHire) {
		this.itemsOnHire = itemsOnHire;
	}
}
