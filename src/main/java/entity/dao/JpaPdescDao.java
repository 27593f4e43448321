/*
 * JPA implementation of PdescDao that finds one Pdesc by code through the named query
 * Pdesc.findByPdescCode.
 */
package entity.dao;

import entity.Pdesc;

import java.util.List;

import javax.persistence.EntityManager;

public class JpaPdescDao implements PdescDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	/** The plant description with this code, or null. */
	public Pdesc findByPdescCode(String pdescCode) {
		// getResultList is used instead of getSingleResult, so a missing code gives null rather
		// than an exception.
		List<Pdesc> found = em.createNamedQuery("Pdesc.findByPdescCode", Pdesc.class)
				.setParameter("pdescCode", pdescCode).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}
}
