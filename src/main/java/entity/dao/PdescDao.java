/*
 * Contract for finding a single Pdesc by its code.
 */
package entity.dao;

import entity.Pdesc;

import javax.persistence.EntityManager;

public interface PdescDao {

	void setEntityManager(EntityManager em);

	Pdesc findByPdescCode(String pdescCode);
}
