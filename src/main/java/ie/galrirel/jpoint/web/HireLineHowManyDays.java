package ie.galrirel.jpoint.web;

import java.util.Date;

/**
 * A hire line whose chargeable days can be counted.
 */
public interface HireLineHowManyDays {

	public Date getDateStarted();

	public Date getDateFrom();

	public void setAlreadyCharged(int days);
}
