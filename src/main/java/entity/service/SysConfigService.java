/*
 * Looks up each named switch as a SysConfig row through the cache's entity manager. Each of the
 * three public methods tests one fixed name.
 */
package entity.service;

import entity.SysConfig;

import ie.galrirel.jpoint.web.DCSCache;

/**
 * System switches held in sys_config (name, value); a switch is on when its value is "Y".
 */
public class SysConfigService {

	public static final String NOT_A_HIRE_SYSTEM = "NOT_A_HIRE_SYSTEM";
	public static final String PHOTOS_WITH_SIGCAP = "PHOTOS_WITH_SIGCAP";
	public static final String SAM_HIRE_CALCULATION = "SAM_HIRE_CALCULATION";

	private static boolean isOn(String name, DCSCache cache) {
		SysConfig config = cache.getEntityManager().find(SysConfig.class, name);
		// A missing row counts as off. The match ignores case, so both y and Y turn the switch on.
		return config != null && "Y".equalsIgnoreCase(config.getVal());
	}

	public static boolean thisIsNotAHireSystem(DCSCache cache) {
		return isOn(NOT_A_HIRE_SYSTEM, cache);
	}

	public static boolean usePhotosWithSigcap(DCSCache cache) {
		return isOn(PHOTOS_WITH_SIGCAP, cache);
	}

	public static boolean useSamHireCalculationMethod(DCSCache cache) {
		return isOn(SAM_HIRE_CALCULATION, cache);
	}
}
