/*
 * JPA implementation of OperatorDao that looks up an Operator by id, or by an exact match on its
 * password field, through the EntityManager set by setEntityManager.
 */
package entity.dao;

import entity.Operator;

import java.util.List;

import javax.persistence.EntityManager;

public class JpaOperatorDao implements OperatorDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Operator findById(Integer id) {
		return em.find(Operator.class, id);
	}

	/** The operator with this password (PIN), or null. */
	public Operator findByPassword(String password) {
		// If several operators share the password, the first row returned is used.
		List<Operator> found = em.createQuery("SELECT o FROM Operator o WHERE o.password = :password", Operator.class)
				.setParameter("password", password).getResultList();
		return found.isEmpty() ? null : found.get(0);
	}
}
