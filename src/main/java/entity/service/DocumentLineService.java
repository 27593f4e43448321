/*
 * Base for document lines. It wraps a line entity and the session cache, saves and refreshes the
 * entity, and holds the source contract line that subclasses set and read. It also converts
 * between the value objects' Double amounts and the entities' BigDecimal, with null passed
 * through. Its movement flags are all false and connecting to a contract throws; subclasses
 * override the ones that apply.
 */
package entity.service;

import ie.galrirel.jpoint.web.AbstractDocumentDetail;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentDetail;
import ie.galrirel.jpoint.web.DocumentFactory;

import java.math.BigDecimal;

import valueObject.DocumentDetailVO;

public abstract class DocumentLineService<E> extends AbstractDocumentDetail implements DocumentDetail {

	/**
	 * Plant statuses a movement line reports; HmdetailService returns AVAILABLE for returns and
	 * ON_HIRE otherwise.
	 */
	public static final int PLANT_AVAILABLE = 1;
	public static final int PLANT_ON_HIRE = 2;

	protected E entity;

	public DocumentLineService(E entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	public E getEntity() {
		return entity;
	}

	public abstract DocumentDetailVO getValueObject();

	protected static BigDecimal decimal(Double value) {
		// BigDecimal.valueOf goes through the double's decimal string, so 0.1 becomes exactly 0.1
		// rather than its binary expansion.
		return value == null ? null : BigDecimal.valueOf(value);
	}

	protected static Double toDouble(BigDecimal value) {
		return value == null ? null : value.doubleValue();
	}

	public void saveAndRefresh() {
		DocumentFactory.saveAndRefresh(getEntityManager(), entity);
	}

	public void refresh() {
		getEntityManager().refresh(entity);
	}

	public DocumentDetail getSourceDocumentDetail() {
		// Returns the inherited sourceContractDetail field, which subclasses fill lazily or
		// through the setter.
		return sourceContractDetail;
	}

	public void setSourceContractDetail(DocumentDetail sourceContractDetail) {
		this.sourceContractDetail = sourceContractDetail;
	}

	public void connectToSourceContract() {
		// Lines that can be linked to a contract override this; the rest refuse.
		throw new UnsupportedOperationException(getClass().getSimpleName() + " lines are not connected to a contract");
	}

	public Boolean isHireMovement() {
		return false;
	}

	public Boolean isStockMovement() {
		return false;
	}

	public Boolean isReturn() {
		return false;
	}

	public Boolean isConsumableReturn() {
		return false;
	}
}
