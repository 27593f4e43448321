/*
 * Contract for finding an Operator by id or by password.
 */
package entity.dao;

import entity.Operator;

import javax.persistence.EntityManager;

public interface OperatorDao {

	void setEntityManager(EntityManager em);

	Operator findById(Integer id);

	Operator findByPassword(String password);
}
