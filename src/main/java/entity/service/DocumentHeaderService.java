/*
 * Base for document headers. It holds the header entity and the session cache, and saves through
 * DocumentFactory. It also maps between a customer site's row id and its site number. Subclasses
 * supply the document type, reference and customer, which the summary joins together.
 */
package entity.service;

import entity.Custsite;

import ie.galrirel.jpoint.web.AbstractDocument;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Document;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.hire.CounterDocumentType;

import java.util.List;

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
		// Headers need no nominal update by default; IheadService overrides this to true.
		return false;
	}

	/** The number of the customer's site whose row id a document carries */
	protected Integer siteNumber(Integer siteId) {
		return siteId == null ? null : getEntityManager().find(Custsite.class, siteId).getSite();
	}

	/** The row id of the customer's site with this number, null for none */
	protected Integer siteId(Integer depot, String cust, Integer site) {
		List<Integer> ids = getEntityManager().createQuery("SELECT s.id FROM Custsite s WHERE s.depot = :depot AND s.cust = :cust AND s.site = :site", Integer.class)
				.setParameter("depot", depot).setParameter("cust", cust).setParameter("site", site).getResultList();
		// With several rows matching, the first one returned is used.
		return ids.isEmpty() ? null : ids.get(0);
	}

	public String getDocumentSummary() {
		// Joins the type description, the subclass's reference and the customer name with single
		// spaces.
		return CounterDocumentType.documentDescription(getDocumentType()) + " " + getReference() + " " + getCustomerBean().getNam();
	}
}
