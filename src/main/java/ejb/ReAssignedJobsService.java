package ejb;

import entity.SigcapQueue;
import entity.facade.SigcapQueueFacade;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import valueObject.QueueIdVO;

/**
 * Pass in a device_id and a list of job_id's
 * 
 * check if the job_id's have a different assigned device_id
 * 
 *
 */
@Stateless
public class ReAssignedJobsService {
	@EJB
	private SigcapQueueFacade facade;
	@EJB
	private DatabaseManager dbManager;
	private SigcapQueue sigcapQueue;
	private List<QueueIdVO> reAssignedJobs = new ArrayList<QueueIdVO>();
	private int device_id;
	private List<QueueIdVO> jobs;
	
	/**
	 * Returns the jobs whose queue entry has no device or a different device. Jobs with no queue
	 * entry are left out, and the result list is rebuilt on every call.
	 */
	public List<QueueIdVO> getReAssignedJobs(int device_id, List<QueueIdVO> jobs) {
		this.device_id = device_id;
		this.jobs = jobs;
		checkJobs();
		return reAssignedJobs;
	}

	private void checkJobs() {
		reAssignedJobs = new ArrayList<QueueIdVO>();
		for (QueueIdVO job_id : jobs) {
			checkJob(job_id);
		}
	}
	

	private void checkJob(QueueIdVO job_id) {
		// Each job names its own database, so the facade's entity manager is switched before every
		// lookup.
		facade.setEm(dbManager.getEntityManager(job_id.getDb()));
		sigcapQueue = facade.find(job_id.getId());
		if (sigcapQueue != null) {
			if (sigcapQueue.getAndroidDevice() == null) {
				reAssignedJobs.add(job_id);
			} else if (sigcapQueue.getAndroidDevice().getId().compareTo(device_id) != 0) {
				reAssignedJobs.add(job_id);
			}
		} else {
			// Job doesn't exist - no provision to remove it as this time
			// So just ignore it
		}
	}

}
