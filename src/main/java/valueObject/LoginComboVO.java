/*
 * Holds four lists and one PolicyVO in a single Serializable bean that a caller fills through
 * setters and reads through getters, with no logic of its own.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LoginComboVO implements Serializable {

	/**
	 * Keeping this value fixed lets earlier serialized instances still deserialize after
	 * compatible field changes; altering it makes them fail to load.
	 */
	private static final long serialVersionUID = 532362323211357547L;

	private List<ValuePairVO> balanceSheetNominals;
	private List<DepotVO> depots;
	private List<ValuePairVO> printers;
	private PolicyVO normalPolicy;
	private List<Date> nonChargeableDaysOnNormalCalendar;

	/**
	 * Leaves every field null, so readers must check each list before iterating it.
	 */
	public LoginComboVO() {
	}

	public List<ValuePairVO> getBalanceSheetNominals() {
		return balanceSheetNominals;
	}

	public void setBalanceSheetNominals(List<ValuePairVO> balanceSheetNominals) {
		this.balanceSheetNominals = balanceSheetNominals;
	}

	public List<DepotVO> getDepots() {
		return depots;
	}

	public void setDepots(List<DepotVO> depots) {
		this.depots = depots;
	}

	public List<ValuePairVO> getPrinters() {
		return printers;
	}

	public void setPrinters(List<ValuePairVO> printers) {
		this.printers = printers;
	}

	public PolicyVO getNormalPolicy() {
		return normalPolicy;
	}

	public void setNormalPolicy(PolicyVO normalPolicy) {
		this.normalPolicy = normalPolicy;
	}

	public List<Date> getNonChargeableDaysOnNormalCalendar() {
		return nonChargeableDaysOnNormalCalendar;
	}

	public void setNonChargeableDaysOnNormalCalendar(List<Date> nonChargeableDaysOnNormalCalendar) {
		this.nonChargeableDaysOnNormalCalendar = nonChargeableDaysOnNormalCalendar;
	}
}
