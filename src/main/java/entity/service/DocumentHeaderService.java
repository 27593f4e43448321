package entity.service;

import ie.galrirel.jpoint.web.AbstractDocument;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Document;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.hire.CounterDocumentType;

public abstract class DocumentHeaderService<E> extends AbstractDocument implements Document {

	protected E entity;

	public DocumentHeaderService(E entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	public E getEntity() {
		return entity;
	}

	public void saveAndRefresh() {
		DocumentFactory.saveAndRefresh(getEntityManager(), entity);
	}

	public boolean nominalUpdateRequired() {
		return false;
	}

	public String getDocumentSummary() {
		return CounterDocumentType.documentDescription(getDocumentType()) + " " + getReference() + " " + getCustomerBean().getNam();
	}
}
