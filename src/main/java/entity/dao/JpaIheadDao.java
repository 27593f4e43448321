/*
 * JPA implementation of IheadDao; find, persist, merge and flush pass straight to the
 * EntityManager set by setEntityManager, which must run first.
 */
package entity.dao;

import entity.Ihead;

import javax.persistence.EntityManager;

public class JpaIheadDao implements IheadDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Ihead findById(Integer id) {
		return em.find(Ihead.class, id);
	}

	public void persist(Ihead ihead) {
		em.persist(ihead);
	}

	public Ihead merge(Ihead ihead) {
		return em.merge(ihead);
	}

	public void flush() {
		em.flush();
	}
}
