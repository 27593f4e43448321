/*
 * Read-only lookup of a Depot by its integer id.
 */
package entity.dao;

import entity.Depot;

import javax.persistence.EntityManager;

public interface DepotDao {

	void setEntityManager(EntityManager em);

	Depot findById(Integer id);
}
