/*
 * Builds a criteria query for CustOrderGcal rows that share the given row's custOrderId and have
 * stat 4, highest id first. SimpleCriteriaList.getResultList() calls prepareQuery() and then runs
 * the query.
 */
package utils.criteria;

import entity.CustOrderGcal;

import javax.persistence.EntityManager;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

public class CustOrderGcalToDelete extends SimpleCriteriaList {
	
	private Root<CustOrderGcal> root;
	private CustOrderGcal custOrderGcal;
	
	public CustOrderGcalToDelete(EntityManager em, CustOrderGcal custOrderGcal) {
		super(em);
		this.custOrderGcal=custOrderGcal;
	}

	/**
	 * The query and root must exist before either helper runs, because both helpers read q and
	 * root.
	 */
	void prepareQuery() {
		
		q = cb.createQuery(CustOrderGcal.class);
		root = q.from(CustOrderGcal.class);
		prepareSelectQuery();
		prepareOrdering();
	}

	private void prepareSelectQuery() {
		
		q.select(root)
		.where(
			cb.equal(root.get("custOrderId"), custOrderGcal.getCustOrderId()),
			cb.equal(root.get("stat"), 4)
		); 
	}
	
	private void prepareOrdering() {
		q.orderBy(
			cb.desc(root.get("id"))
		);
	}

}
