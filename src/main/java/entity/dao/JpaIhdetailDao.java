/*
 * JPA implementation of IhdetailDao; find, persist, merge and flush each pass straight to the
 * EntityManager given to setEntityManager, so that setter must run first.
 */
package entity.dao;

import entity.Ihdetail;

import javax.persistence.EntityManager;

public class JpaIhdetailDao implements IhdetailDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Ihdetail findById(Integer id) {
		return em.find(Ihdetail.class, id);
	}

	public void persist(Ihdetail ihdetail) {
		em.persist(ihdetail);
	}

	public Ihdetail merge(Ihdetail ihdetail) {
		return em.merge(ihdetail);
	}

	public void flush() {
		em.flush();
	}
}
