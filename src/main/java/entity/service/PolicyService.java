/*
 * Wraps a charge-out Policy and answers its Y/N flags or copies it into a PolicyVO. The policy is
 * either given directly or loaded by name through a JpaPolicyDao on the cache's entity manager.
 */
package entity.service;

import entity.Policy;
import entity.dao.JpaPolicyDao;
import entity.dao.PolicyDao;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;

import valueObject.PolicyVO;

/**
 * A charge-out policy. Flags hold "Y" when set: returnDay charges the day of return,
 * upToLast charges up to and including the last day when no return is made.
 */
public class PolicyService extends AbstractSessionCache {

	private Policy entity;

	public PolicyService(Policy policy, DCSCache cache) {
		entity = policy;
		setSessionCache(cache);
	}

	/**
	 * If no policy has this name, the entity stays null: getValueObject then returns null, and the
	 * flag methods have no entity to read.
	 */
	public PolicyService(String policyName, DCSCache cache) {
		setSessionCache(cache);
		PolicyDao dao = new JpaPolicyDao();
		dao.setEntityManager(cache.getEntityManager());
		entity = dao.findById(policyName);
	}

	public Policy getEntity() {
		return entity;
	}

	public boolean chargeReturnDay() {
		return "Y".equals(entity.getReturnDay());
	}

	public boolean ifSettingFromDateToDateAfterCalc() {
		return "Y".equals(entity.getUpToLast());
	}

	public PolicyVO getValueObject() {
		if (entity == null)
			return null;
		PolicyVO vo = new PolicyVO();
		vo.setNam(entity.getNam());
		// Flexi time is passed on as milliseconds and is left unset when absent.
		if (entity.getFlexiTime() != null)
			vo.setFlexiTime(entity.getFlexiTime().getTime());
		vo.setHrsPerDay(entity.getHrsPerDay());
		vo.setHrsPerWeek(entity.getHrsPerWeek());
		vo.setInvoiceDay(intOf(entity.getInvoiceDay()));
		vo.setInvoiceWeeks(intOf(entity.getInvoiceWeeks()));
		vo.setMaxCharge(intOf(entity.getMaxCharge()));
		vo.setRatio(entity.getRatio());
		vo.setResetTime(entity.getResetTime());
		vo.setReturnDay(entity.getReturnDay());
		vo.setSat(entity.getSat());
		vo.setSun(entity.getSun());
		vo.setUpToLast(entity.getUpToLast());
		return vo;
	}

	/**
	 * Null integers become 0, so a policy with no invoice day, invoice weeks or max charge shows 0
	 * in the VO.
	 */
	private static int intOf(Integer value) {
		return value == null ? 0 : value.intValue();
	}
}
