/*
 * Finds a Depot by id via em.find, which returns null when no row exists.
 */
package entity.dao;

import entity.Depot;

import javax.persistence.EntityManager;

public class JpaDepotDao implements DepotDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Depot findById(Integer id) {
		return em.find(Depot.class, id);
	}
}
