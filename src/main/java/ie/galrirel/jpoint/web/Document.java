/*
 * Contract shared by document types: load from a value object, add detail lines, persist with
 * saveAndRefresh, and expose the entity, id, customer, source contract and a rendered image.
 * AbstractDocument provides matching implementations of the detail, source contract, document
 * type, invoice-type and image methods.
 */
package ie.galrirel.jpoint.web;

import entity.Cust;
import entity.service.CheadService;

import java.util.List;

import valueObject.DocumentVO;

/**
 * Parent interface for Invoice, Credit.
 * deliveryNote, returnNote
 * 
 */
public interface Document {

	public void loadFromVO(DocumentVO documentVO);

	public void addDetailLine(DocumentDetail detail);

	public List<DocumentDetail> getDetails();

	public void saveAndRefresh();

	public Integer getDocumentId();

	public Object getEntity();

	public CheadService getSourceContract();

	public boolean isInvoiceTypeDocument();

	public boolean nominalUpdateRequired();

	public void getNextAutomaticSequence();

	public void setDocumentType(Integer documentType);

	public Integer getDocumentType();

	public Cust getCustomerBean();

	public String getDocumentSummary();
	
	public String getReference();
	
	public byte[] getDocumentImage();
	
}
