package ie.torletec.hire.calc;

import entity.Policy;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Decides whether a day is charged: not a free day of the calendar, and Saturday or Sunday
 * only when the policy charges them ("Y").
 */
public class ChargeableDay {

	private Policy policy;
	private Set<Day> freeDays = new HashSet<Day>();

	public ChargeableDay(Policy policy, Set<Day> freeDays) {
		this.policy = policy;
		this.freeDays = freeDays;
	}

	public boolean isChargeableDay(Day day) {
		if (freeDays.contains(day))
			return false;
		if (day.getDayOfWeek() == Calendar.SATURDAY)
			return "Y".equals(policy.getSat());
		if (day.getDayOfWeek() == Calendar.SUNDAY)
			return "Y".equals(policy.getSun());
		return true;
	}
}
