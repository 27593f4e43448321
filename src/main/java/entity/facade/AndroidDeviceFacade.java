/*
 * Stateless session bean that looks up an AndroidDevice by device name in the Together persistence
 * unit.
 */
package entity.facade;

import entity.AndroidDevice;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class AndroidDeviceFacade {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	public AndroidDevice findAndroidDeviceByDeviceName(String deviceName) {
		// Runs the named query with devName bound, returning null when nothing matches and the
		// first row otherwise.
		List<AndroidDevice> devices = em.createNamedQuery("AndroidDevice.findByDeviceName", AndroidDevice.class)
				.setParameter("devName", deviceName).getResultList();
		return devices.isEmpty() ? null : devices.get(0);
	}
}
