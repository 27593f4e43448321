/*
 * Data-access contract for Chead rows keyed by the composite CheadPK, with persist, merge, remove
 * and flush.
 */
package entity.dao;

import entity.Chead;
import entity.CheadPK;

import javax.persistence.EntityManager;

public interface CheadDao {

	void setEntityManager(EntityManager em);

	Chead findById(CheadPK id);

	void persist(Chead chead);

	Chead merge(Chead chead);

	void remove(Chead chead);

	void flush();
}
