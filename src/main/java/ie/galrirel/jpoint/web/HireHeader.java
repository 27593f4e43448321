/*
 * Header of a hire document: its calendar and policy names and its customer.
 */
package ie.galrirel.jpoint.web;

import entity.Cust;

public interface HireHeader {

	public String getCalendar();

	public String getPolicy();

	public Cust getCustomerBean();
}
