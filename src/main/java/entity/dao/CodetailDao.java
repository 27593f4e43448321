/*
 * Data-access contract for Codetail rows: lookup by id or by contract and line, plus persist,
 * merge, remove and flush.
 */
package entity.dao;

import entity.Codetail;

import javax.persistence.EntityManager;

public interface CodetailDao {

	void setEntityManager(EntityManager em);

	Codetail findById(Integer id);

	Codetail findByContractAndLine(Integer contract, Integer line);

	void persist(Codetail codetail);

	Codetail merge(Codetail codetail);

	void remove(Codetail codetail);

	void flush();
}
