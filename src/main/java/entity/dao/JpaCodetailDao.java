/*
 * JPA implementation of CodetailDao; each method delegates to the EntityManager supplied by
 * setEntityManager, which must be called first.
 */
package entity.dao;

import entity.Codetail;

import java.util.List;

import javax.persistence.EntityManager;

public class JpaCodetailDao implements CodetailDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Codetail findById(Integer id) {
		return em.find(Codetail.class, id);
	}

	/**
	 * Returns the first matching row, or null instead of an exception when the contract has no
	 * such line.
	 */
	public Codetail findByContractAndLine(Integer contract, Integer line) {
		List<Codetail> lines = em.createQuery("SELECT c FROM Codetail c WHERE c.contract = :contract AND c.lin = :line", Codetail.class)
				.setParameter("contract", contract).setParameter("line", line).getResultList();
		return lines.isEmpty() ? null : lines.get(0);
	}

	public void persist(Codetail codetail) {
		em.persist(codetail);
	}

	public Codetail merge(Codetail codetail) {
		return em.merge(codetail);
	}

	public void remove(Codetail codetail) {
		// A detached Codetail is merged first, because remove accepts only managed instances.
		em.remove(em.contains(codetail) ? codetail : em.merge(codetail));
	}

	public void flush() {
		em.flush();
	}
}
