/*
 * JPA implementation of CustDao that delegates to the EntityManager given to setEntityManager; the
 * depot-and-account lookup uses a named query defined on Cust.
 */
package entity.dao;

import entity.Cust;

import java.util.List;

import javax.persistence.EntityManager;

public class JpaCustDao implements CustDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Cust findById(Integer id) {
		return em.find(Cust.class, id);
	}

	public Cust findByLocationCust(Integer depot, String accountCode) {
		// The account code is bound to the named query's cust parameter; an empty result gives
		// null rather than an exception.
		List<Cust> found = em.createNamedQuery("Cust.findByDepotCust", Cust.class)
				.setParameter("depot", depot).setParameter("cust", accountCode).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}

	public void persist(Cust cust) {
		em.persist(cust);
	}

	public Cust merge(Cust cust) {
		return em.merge(cust);
	}

	public void flush() {
		em.flush();
	}
}
