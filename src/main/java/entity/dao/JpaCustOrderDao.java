/*
 * JPA implementation of CustOrderDao: find, persist, merge and flush pass straight to the
 * EntityManager set by setEntityManager, which must be called before any of them.
 */
package entity.dao;

import entity.CustOrder;

import javax.persistence.EntityManager;

public class JpaCustOrderDao implements CustOrderDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public CustOrder findById(Integer id) {
		return em.find(CustOrder.class, id);
	}

	public void persist(CustOrder custOrder) {
		em.persist(custOrder);
	}

	public CustOrder merge(CustOrder custOrder) {
		return em.merge(custOrder);
	}

	public void flush() {
		em.flush();
	}
}
