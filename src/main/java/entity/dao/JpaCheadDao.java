/*
 * JPA implementation of CheadDao; each method delegates to the EntityManager given to
 * setEntityManager, with CheadPK as the find key.
 */
package entity.dao;

import entity.Chead;
import entity.CheadPK;

import javax.persistence.EntityManager;

public class JpaCheadDao implements CheadDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Chead findById(CheadPK id) {
		return em.find(Chead.class, id);
	}

	public void persist(Chead chead) {
		em.persist(chead);
	}

	public Chead merge(Chead chead) {
		return em.merge(chead);
	}

	public void remove(Chead chead) {
		// Merges a detached Chead before removing it, because remove needs a managed instance.
		em.remove(em.contains(chead) ? chead : em.merge(chead));
	}

	public void flush() {
		em.flush();
	}
}
