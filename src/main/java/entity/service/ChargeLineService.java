package entity.service;

import entity.ChargeLine;

import ie.galrirel.jpoint.web.ChargePeriodType;

import java.util.Observable;

/**
 * The rates of a charge line by period; price items observe it.
 */
public class ChargeLineService extends Observable {

	private ChargeLine entity;

	public ChargeLineService(ChargeLine chargeLine) {
		entity = chargeLine;
	}

	public ChargeLine getEntity() {
		return entity;
	}

	/** The charge period code (ChargePeriodType), a day when none is set. */
	public char getPeriodAsChar() {
		String period = entity.getPeriod();
		return period == null || period.trim().isEmpty() ? ChargePeriodType.DAY : period.trim().charAt(0);
	}
}
