/*
 * Data-access contract for CustOrder rows: find by id, persist, merge and flush through an
 * injected EntityManager.
 */
package entity.dao;

import entity.CustOrder;

import javax.persistence.EntityManager;

public interface CustOrderDao {

	void setEntityManager(EntityManager em);

	CustOrder findById(Integer id);

	void persist(CustOrder custOrder);

	CustOrder merge(CustOrder custOrder);

	void flush();
}
