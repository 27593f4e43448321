package entity.facade;

import entity.SigcapQueue;

import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateful, so an EntityManager chosen through setEm stays with one client's instance; until then
 * the injected Together unit is used.
 */
@Stateful
public class SigcapQueueFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	// Chooses the database; callers set it before each use on their own instance
	public void setEm(EntityManager em) {
		this.em = em;
	}

	public SigcapQueue find(Integer id) {
		return em.find(SigcapQueue.class, id);
	}

	public void edit(SigcapQueue sigcapQueue) {
		// merge copies the state onto a managed instance; the argument itself stays detached.
		em.merge(sigcapQueue);
	}
}
