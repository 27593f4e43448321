/*
 * Data-access contract for Chdetail rows: lookup by id or by contract and line, plus persist,
 * merge, remove and flush.
 */
package entity.dao;

import entity.Chdetail;

import javax.persistence.EntityManager;

public interface ChdetailDao {

	void setEntityManager(EntityManager em);

	Chdetail findById(Integer id);

	Chdetail findByContractAndLine(Integer contract, Integer line);

	void persist(Chdetail chdetail);

	Chdetail merge(Chdetail chdetail);

	void remove(Chdetail chdetail);

	void flush();
}
