/*
 * JPA implementation of ChdetailDao; each method delegates to the EntityManager supplied by
 * setEntityManager, which must be called first.
 */
package entity.dao;

import entity.Chdetail;

import java.util.List;

import javax.persistence.EntityManager;

public class JpaChdetailDao implements ChdetailDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Chdetail findById(Integer id) {
		return em.find(Chdetail.class, id);
	}

	/**
	 * Returns the first matching row, or null instead of an exception when the contract has no
	 * such line.
	 */
	public Chdetail findByContractAndLine(Integer contract, Integer line) {
		List<Chdetail> lines = em.createQuery("SELECT c FROM Chdetail c WHERE c.contract = :contract AND c.lin = :line", Chdetail.class)
				.setParameter("contract", contract).setParameter("line", line).getResultList();
		return lines.isEmpty() ? null : lines.get(0);
	}

	public void persist(Chdetail chdetail) {
		em.persist(chdetail);
	}

	public Chdetail merge(Chdetail chdetail) {
		return em.merge(chdetail);
	}

	public void remove(Chdetail chdetail) {
		// A detached Chdetail is merged first, because remove accepts only managed instances.
		em.remove(em.contains(chdetail) ? chdetail : em.merge(chdetail));
	}

	public void flush() {
		em.flush();
	}
}
