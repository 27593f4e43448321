/*
 * Contract for finding a Single by id and for persisting new ones.
 */
package entity.dao;

import entity.Single;

import javax.persistence.EntityManager;

public interface SingleDao {

	void setEntityManager(EntityManager em);

	Single findById(Integer id);

	void persist(Single single);
}
