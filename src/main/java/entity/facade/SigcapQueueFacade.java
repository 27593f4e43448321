package entity.facade;

import entity.SigcapQueue;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class SigcapQueueFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	// Chooses the database; callers set it before each use
	public void setEm(EntityManager em) {
		this.em = em;
	}

	public SigcapQueue find(Integer id) {
		return em.find(SigcapQueue.class, id);
	}

	public void edit(SigcapQueue sigcapQueue) {
		em.merge(sigcapQueue);
	}
}
