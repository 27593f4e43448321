/*
 * Data-access contract for Cust rows, found by id or by depot plus account code, with persist,
 * merge and flush but no remove.
 */
package entity.dao;

import entity.Cust;

import javax.persistence.EntityManager;

public interface CustDao {

	void setEntityManager(EntityManager em);

	Cust findById(Integer id);

	Cust findByLocationCust(Integer depot, String accountCode);

	void persist(Cust cust);

	Cust merge(Cust cust);

	void flush();
}
