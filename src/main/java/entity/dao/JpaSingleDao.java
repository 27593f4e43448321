/*
 * JPA implementation of SingleDao that offers only find by id and persist, both through the
 * EntityManager set by setEntityManager.
 */
package entity.dao;

import entity.Single;

import javax.persistence.EntityManager;

public class JpaSingleDao implements SingleDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Single findById(Integer id) {
		return em.find(Single.class, id);
	}

	public void persist(Single single) {
		em.persist(single);
	}
}
