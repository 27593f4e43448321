/*
 * Stateless session bean that saves a MobileDeviceClearDatabase to the Together unit through
 * merge; the managed copy that merge returns is discarded.
 */
package entity.facade;

import entity.MobileDeviceClearDatabase;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class MobileDeviceClearDatabaseFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	public void edit(MobileDeviceClearDatabase mobileDeviceClearDatabase) {
		em.merge(mobileDeviceClearDatabase);
	}
}
