/*
 * Data-access contract for Ihead rows: find by id, persist, merge and flush, with no remove.
 */
package entity.dao;

import entity.Ihead;

import javax.persistence.EntityManager;

public interface IheadDao {

	void setEntityManager(EntityManager em);

	Ihead findById(Integer id);

	void persist(Ihead ihead);

	Ihead merge(Ihead ihead);

	void flush();
}
