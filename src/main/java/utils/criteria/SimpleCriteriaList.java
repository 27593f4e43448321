package utils.criteria;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

/*
 * Base for simple criteria queries: subclasses build the query in prepareQuery(),
 * getResultList() then runs it.
 */
public abstract class SimpleCriteriaList {

	protected EntityManager em;
	protected CriteriaBuilder cb;
	CriteriaQuery q;
	
	public SimpleCriteriaList(EntityManager em) {
		this.em=em;
		cb=em.getCriteriaBuilder();
	}
	
	/**
	 * Rebuilds q through prepareQuery on every call, so each call runs a freshly built query.
	 */
	public List getResultList() {
		prepareQuery();
		TypedQuery tq=em.createQuery(q);
		return tq.getResultList();
	}
	
	/**
	 * Must assign q, since getResultList hands it straight to createQuery.
	 */
	abstract void prepareQuery(); 
}
