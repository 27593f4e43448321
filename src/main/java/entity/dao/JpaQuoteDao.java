/*
 * JPA implementation of QuoteDao; find, persist, merge and flush delegate to the EntityManager
 * stored by setEntityManager, which must be called first.
 */
package entity.dao;

import entity.Quote;

import javax.persistence.EntityManager;

public class JpaQuoteDao implements QuoteDao {

	private EntityManager em;

	public void setEntityManager(EntityManager em) {
		this.em = em;
	}

	public Quote findById(Integer id) {
		return em.find(Quote.class, id);
	}

	public void persist(Quote quote) {
		em.persist(quote);
	}

	public Quote merge(Quote quote) {
		return em.merge(quote);
	}

	public void flush() {
		em.flush();
	}
}
