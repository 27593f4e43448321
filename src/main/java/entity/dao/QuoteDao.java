/*
 * Contract for Quote lookup by id, plus persist, merge and flush.
 */
package entity.dao;

import entity.Quote;

import javax.persistence.EntityManager;

public interface QuoteDao {

	void setEntityManager(EntityManager em);

	Quote findById(Integer id);

	void persist(Quote quote);

	Quote merge(Quote quote);

	void flush();
}
