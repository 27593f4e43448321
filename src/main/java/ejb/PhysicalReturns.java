/*
 * Marks each queue entry of a truck offload as complete and emails its operator. process stores
 * the offload, loads config row 1 from database 0, then walks the offload's queue ids in order.
 * For each id it points retrieveEmailAddress at that entry's own database, sets the queue status
 * to 4 and sends one mail. Each mail goes to the address found for the entry's hmhead, with the
 * config's BCC and the offload's shared email text.
 */
package ejb;

import entity.SigcapConfig;
import entity.SigcapQueue;

import java.util.Iterator;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import utils.GFMail;

import valueObject.HmheadVO;
import valueObject.OffloadVO;
import valueObject.QueueIdVO;

@Stateless
public class PhysicalReturns {

	private Logger logger = Logger.getLogger(this.getClass());
	private OffloadVO contentsOfTruck;
	private SigcapConfig cfg;
	private GFMail gfmail;
	
	@EJB
	RetrieveEmailAddress retrieveEmailAddress;
	
	@EJB
	DocumentService documentService;
	
	@EJB
	DatabaseManager dbManager;

	public void process(OffloadVO contentsOfTruck) {
		this.contentsOfTruck = contentsOfTruck;
		// The config must load before the loop, because every email built in
		// emailOperatorForQueueId reads its BCC address from cfg.
		populateSigcapConfig();
		processQueueIds();
	}

	private void populateSigcapConfig() {
		
		cfg = dbManager.getEntityManager(0).find(SigcapConfig.class, 1);
		if (cfg == null) {
			logger.fatal("No sigcap_config table on the database"); 
		}

	}

	private void processQueueIds() {
		Iterator<QueueIdVO> iter = contentsOfTruck.getQueueIds().iterator();
		while (iter.hasNext()) {
			processQueueId(iter.next());
		}
	}

	private void processQueueId(QueueIdVO queueId) {
		// Each queue id carries its own database index, so the email lookup is re-pointed per
		// entry rather than once per offload.
		retrieveEmailAddress.setEm(dbManager.getEntityManager(queueId.getDb()));
		assignStatusCompleteToQueueId(queueId);
		emailOperatorForQueueId(queueId);
	}

	private void assignStatusCompleteToQueueId(QueueIdVO queueId) {
		// 4 = complete
		documentService.setQueueStatus(queueId.getId(), 4, queueId.getDb());
	}

	private void emailOperatorForQueueId(QueueIdVO queueId) {
		
		HmheadVO hmheadVO = findHmheadVO(queueId);
	
		gfmail = new GFMail(cfg.getEmailBcc(),
				retrieveEmailAddress.getToEmailAddress(hmheadVO), "Physical Returns", contentsOfTruck.getEmailString());

		gfmail.send();

		gfmail = null;

	}
	
	/**
	 * Loads the SigcapQueue row from the entry's database and copies only its hmhead id into a new
	 * HmheadVO for the address lookup.
	 */
	private HmheadVO findHmheadVO(QueueIdVO id) {

		SigcapQueue sigcapQueue =
				dbManager.getEntityManager(id.getDb()).find(SigcapQueue.class, id.getId());
		
		HmheadVO vo = new HmheadVO();
		vo.setHmheadId(sigcapQueue.getHmhead().getId());
		return vo;
		
	}
	
}
