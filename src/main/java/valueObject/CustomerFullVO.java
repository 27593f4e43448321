/*
 * Bundles a CustomerVO with lists of CustomerContactVO and CustomerSiteVO as a single Serializable
 * object. The lists start null, not empty, and the getters return the stored list itself, so a
 * caller's changes reach this object.
 */
package valueObject;

import java.io.Serializable;
import java.util.List;

public class CustomerFullVO implements Serializable {

	private static final long serialVersionUID = 2897019354774810385L;

	private CustomerVO customer;
	private List<CustomerContactVO> contacts;
	private List<CustomerSiteVO> sites;

	public CustomerFullVO() {
	}

	public CustomerVO getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerVO customer) {
		this.customer = customer;
	}

	public List<CustomerContactVO> getContacts() {
		return contacts;
	}

	public void setContacts(List<CustomerContactVO> contacts) {
		this.contacts = contacts;
	}

	public List<CustomerSiteVO> getSites() {
		return sites;
	}

	public void setSites(List<CustomerSiteVO> sites) {
		this.sites = sites;
	}
}
