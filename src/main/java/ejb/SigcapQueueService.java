/*
 * Updates the status and the customer and driver exception flags of SigcapQueue rows held in one
 * of several databases. Each update first points the shared facade at the EntityManager that
 * dbManager returns for the given database, then finds, changes and edits the row, so that order
 * must be kept.
 */
package ejb;

import entity.SigcapQueue;
import entity.facade.SigcapQueueFacade;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import valueObject.QueueIdVO;

@Stateless
public class SigcapQueueService {
	
	private Logger logger = Logger.getLogger(getClass());
	@EJB
	SigcapQueueFacade facade;
	@EJB
	DatabaseManager dbManager;
	SigcapQueue sigcapQueue;
	
	/**
	 * Applies the same status to each id in turn, and since each id carries its own database, the
	 * facade may be switched between items.
	 */
	public void setQueueStatusBulk(List<QueueIdVO> qids, int stat) {
		for (QueueIdVO qid:qids) {
			setQueueStatus(qid, stat);
		}
	}
	
	public void setQueueStatus(QueueIdVO qid, int stat) {
		logger.debug("**** Setting status to " + stat + " for queue id " + qid);
		//Determine right database and apply the correct entity manager
		facade.setEm(dbManager.getEntityManager(qid.getDb()));
		SigcapQueue sq = facade.find(qid.getId());
		sq.setStatus(stat);
		facade.edit(sq);
	}
	
	public void setNoteFlags(int qid, Boolean customerFlag, Boolean driverFlag, int db) {
		logger.debug("**** Setting customer flag to " + customerFlag + " and driver flag to " + driverFlag + " for queue id " + qid);
		facade.setEm(dbManager.getEntityManager(db));
		SigcapQueue sq = facade.find(qid);
		sq.setCustomerException(customerFlag);
		sq.setDriverException(driverFlag);
		facade.edit(sq);
	}

}
