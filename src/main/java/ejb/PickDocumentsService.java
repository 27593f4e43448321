/*
 * Assigns a list of queue entries to one device. For each id it loads the SigcapQueue row from
 * that entry's database, sets the device id and status 1, then saves it. The device id is kept in
 * a field so assignJob can read it, and true is returned once the whole list is processed.
 */
package ejb;

import entity.SigcapQueue;
import entity.facade.SigcapQueueFacade;

import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import valueObject.QueueIdVO;

@Stateless
public class PickDocumentsService {
	
	private Logger logger = Logger.getLogger(this.getClass());
	
	@EJB
	SigcapQueueFacade facade;
	
	@EJB
	DatabaseManager dbManager;
	
	private Integer deviceId;
	
	public PickDocumentsService() {
		
	}
	
	public boolean pickDocuments(List<QueueIdVO> jobsToAssign, Integer deviceId) {

		this.deviceId = deviceId;
		
		Iterator<QueueIdVO> iterator = jobsToAssign.iterator();
		while (iterator.hasNext()) {
			QueueIdVO queueId = iterator.next();
			assignJob(queueId);
		}

		return true;

	}
	
	private void assignJob(QueueIdVO queueId) {
		// The facade must be switched to the entry's database before find, since each id names its
		// own database.
		facade.setEm(dbManager.getEntityManager(queueId.getDb()));
		SigcapQueue sigcapQueue = facade.find(queueId.getId());
		sigcapQueue.setDeviceId(deviceId);
		// 1 = assigned
		sigcapQueue.setStatus(1);
		facade.edit(sigcapQueue);
	}
	
}
