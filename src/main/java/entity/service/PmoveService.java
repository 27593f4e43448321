/*
 * Writes one plant movement row for a hire detail line, dated now, and saves it through
 * DocumentFactory with the session's entity manager. Each service wraps a single Pmove, so each
 * movement needs a new instance.
 */
package entity.service;

import entity.Pmove;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.HireDocumentDetail;

import java.util.Date;

public class PmoveService extends AbstractSessionCache {

	private Pmove entity;

	public PmoveService(Pmove entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	/**
	 * Records plant going out on hire ("O") or coming back ("I") with the status it moves to
	 */
	public void hireMovement(HireDocumentDetail detail) {
		entity.setDat(new Date());
		// A move to the available status counts as coming in "I"; any other target status counts
		// as going out "O".
		entity.setTyp(detail.getMovementToPlantStatus() == DocumentLineService.PLANT_AVAILABLE ? "I" : "O");
		entity.setPdesc(detail.getPlantDescription().getCod());
		entity.setReg(detail.getPlantRegisterCode());
		entity.setQty(detail.getQty().intValue());
		entity.setLocation(detail.getLocation());
		entity.setContract(detail.getContract());
		entity.setDocNumber(detail.getDocumentNumber());
		entity.setStat(detail.getMovementToPlantStatus());
		entity.setOperator(detail.getOperator());
		DocumentFactory.saveAndRefresh(getEntityManager(), entity);
	}
}
