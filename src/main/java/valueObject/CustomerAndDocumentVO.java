/*
 * Serializable bean bundling one CustomerVO with one DocumentVO so that both travel as a single
 * object. Each is null until its setter runs.
 */
package valueObject;

import java.io.Serializable;

public class CustomerAndDocumentVO implements Serializable {
	
	private static final long serialVersionUID = -1175863647251140405L;
	
	private CustomerVO customer;
	private DocumentVO document;
	
	public CustomerVO getCustomer() {
		return customer;
	}
	public void setCustomer(CustomerVO customer) {
		this.customer = customer;
	}
	public DocumentVO getDocument() {
		return document;
	}
	public void setDocument(DocumentVO document) {
		this.document = document;
	}
	
	
}
