/*
 * Holds one record with an id, a date, a type string, a reference, an amount and an outstanding
 * figure, as a Serializable bean with plain accessors.
 */
package valueObject;

import java.io.Serializable;
import java.util.Date;

public class SledgerVO implements Serializable {

	private static final long serialVersionUID = -867520687136257068L;

	private Integer id;
	private Date transactionDate;
	private String transactionType;
	private String reference;
	/**
	 * amount and outstanding are Doubles, so either may be null and needs a check before
	 * arithmetic; nothing here keeps outstanding within amount or updates one from the other.
	 */
	private Double amount;
	private Double outstanding;

	public SledgerVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getOutstanding() {
		return outstanding;
	}

	public void setOutstanding(Double outstanding) {
		this.outstanding = outstanding;
	}
}
