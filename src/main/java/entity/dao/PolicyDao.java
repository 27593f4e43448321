/*
 * Contract for finding a Policy keyed by its string name.
 */
package entity.dao;

import entity.Policy;

import javax.persistence.EntityManager;

public interface PolicyDao {

	void setEntityManager(EntityManager em);

	Policy findById(String name);
}
