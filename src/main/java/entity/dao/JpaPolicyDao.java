/*
 * Finds a Policy by its string name, the primary key, via em.find, which gives null when the name
 * is absent.
 */
package entity.dao;

import entity.Policy;

import javax.persistence.EntityManager;

public class JpaPolicyDao implements PolicyDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Policy findById(String name) {
		return em.find(Policy.class, name);
	}
}
