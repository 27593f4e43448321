/*
 * Stateless session bean that inserts AuditMobileDevice records into the Together persistence unit
 * through em.persist.
 */
package entity.facade;

import entity.AuditMobileDevice;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class AuditMobileDeviceFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	public void create(AuditMobileDevice auditMobileDevice) {
		em.persist(auditMobileDevice);
	}
}
