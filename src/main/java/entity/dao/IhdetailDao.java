/*
 * Data-access contract for Ihdetail rows: find by id, persist, merge and flush, with no remove.
 */
package entity.dao;

import entity.Ihdetail;

import javax.persistence.EntityManager;

public interface IhdetailDao {

	void setEntityManager(EntityManager em);

	Ihdetail findById(Integer id);

	void persist(Ihdetail ihdetail);

	Ihdetail merge(Ihdetail ihdetail);

	void flush();
}
