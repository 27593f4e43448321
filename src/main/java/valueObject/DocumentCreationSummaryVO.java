/*
 * Serializable summary of one created document: its name and reference, an amount, where it was
 * emailed and printed, and its PDF bytes.
 */
package valueObject;

import java.io.Serializable;

public class DocumentCreationSummaryVO implements Serializable {
	
	private static final long serialVersionUID = 6946334973641897829L;
	private String document;
	private String documentReference;
	/**
	 * A boxed Double, so an amount can be missing (null), which differs from zero.
	 */
	private Double amount;
	private String emailedTo;
	private String printedTo;
	/**
	 * The setter keeps the caller's array and the getter returns that same array, so writes to it
	 * through either side show here.
	 */
	private byte[] pdf;
	public String getDocument() {
		return document;
	}
	public void setDocument(String document) {
		this.document = document;
	}
	public String getDocumentReference() {
		return documentReference;
	}
	public void setDocumentReference(String documentReference) {
		this.documentReference = documentReference;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getEmailedTo() {
		return emailedTo;
	}
	public void setEmailedTo(String emailedTo) {
		this.emailedTo = emailedTo;
	}
	public String getPrintedTo() {
		return printedTo;
	}
	public void setPrintedTo(String printedTo) {
		this.printedTo = printedTo;
	}
	public byte[] getPdf() {
		return pdf;
	}
	public void setPdf(byte[] pdf) {
		this.pdf = pdf;
	}

	
}
