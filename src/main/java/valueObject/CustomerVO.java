/*
 * Serializable bean for one customer account: row id, depot and account code, name, four address
 * lines, bad-debt and suspended flags, balance and the last payment's amount and date, exposed
 * through a no-argument constructor and plain accessors.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CustomerVO implements Serializable {

	private static final long serialVersionUID = 1001016421294103094L;

	/**
	 * Row id of the customer. The device order test fills only this, cust and name before passing
	 * the object to createCustomerOrder.
	 */
	private Integer id;
	private Integer depot;
	private String cust;
	private String name;
	private String add1;
	private String add2;
	private String add3;
	private String add4;
	/**
	 * Both flags are primitives, so a new object reports false for each until a setter is called.
	 */
	private boolean badDebt;
	private boolean suspended;
	private BigDecimal balance;
	private BigDecimal lastPaidAmount;
	/**
	 * Mutable Date held by reference. The getter returns the same instance the setter was given,
	 * so a caller that changes it changes this object too.
	 */
	private Date lastPaidDate;

	public CustomerVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getCust() {
		return cust;
	}

	public void setCust(String cust) {
		this.cust = cust;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdd1() {
		return add1;
	}

	public void setAdd1(String add1) {
		this.add1 = add1;
	}

	public String getAdd2() {
		return add2;
	}

	public void setAdd2(String add2) {
		this.add2 = add2;
	}

	public String getAdd3() {
		return add3;
	}

	public void setAdd3(String add3) {
		this.add3 = add3;
	}

	public String getAdd4() {
		return add4;
	}

	public void setAdd4(String add4) {
		this.add4 = add4;
	}

	public boolean isBadDebt() {
		return badDebt;
	}

	public void setBadDebt(boolean badDebt) {
		this.badDebt = badDebt;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public BigDecimal getLastPaidAmount() {
		return lastPaidAmount;
	}

	public void setLastPaidAmount(BigDecimal lastPaidAmount) {
		this.lastPaidAmount = lastPaidAmount;
	}

	public Date getLastPaidDate() {
		return lastPaidDate;
	}

	public void setLastPaidDate(Date lastPaidDate) {
		this.lastPaidDate = lastPaidDate;
	}
}
