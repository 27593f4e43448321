/*
 * Gives subclasses the session's login values and entity manager through a shared DCSCache.
 * setSessionCache must be called before any getter, or they throw NullPointerException.
 */
package ie.galrirel.jpoint.web;

import javax.persistence.EntityManager;

public abstract class AbstractSessionCache {

	protected DCSCache sessionCache;
	
	public Integer getOperatorNumber(){
		return sessionCache.getLogin().getOperator();
	}
	
	public Integer getLocationNumber(){
		return sessionCache.getLogin().getLocation();
	}
	
	public String getCostCentreCode(){
		return sessionCache.getLogin().getCostCentre();
	}
	
	public String getHomeCurrencyCode(){
		return sessionCache.getLogin().getHomeCurrency();
	}
	
	public EntityManager getEntityManager(){
		return sessionCache.getEntityManager();
	}

	public DCSCache getSessionCache() {
		return sessionCache;
	}

	public void setSessionCache(DCSCache sessionCache) {
		this.sessionCache = sessionCache;
	}
	
}
