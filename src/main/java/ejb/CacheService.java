/*
 * Holds one application-wide set of values: a Google data calendar client, a sales order URL, a
 * login flag, a login name and a password, plus the "Together" entity manager. Because the bean is
 * a singleton, every caller sees whatever another caller last set through the setters. persist
 * hands objects straight to the entity manager.
 */
package ejb;

import com.google.gdata.client.calendar.CalendarService;

import java.net.URL;

import javax.annotation.PostConstruct;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

@Singleton
@LocalBean
public class CacheService {

  private Logger logger = Logger.getLogger(this.getClass().getName());
  @PersistenceContext(unitName = "Together")
  private EntityManager em;

  public void persist(Object object) {
    em.persist(object);
  }
    
  /**
   * Built once when the singleton is created, with "JPoint" as the application name. setCalService
   * replaces it for all later callers.
   */
  private CalendarService calService = new CalendarService("JPoint");
  private URL salesOrderURL = null;  
  /**
   * Starts false and changes only through setLoggedIn.
   */
  private Boolean loggedIn = false;
  private String loginName = null;
  private String passwd = null;

  public CalendarService getCalService() {
    return calService;
  }

  public void setCalService(CalendarService calService) {
    this.calService = calService;
  }

  public Boolean getLoggedIn() {
    return loggedIn;
  }

  public void setLoggedIn(Boolean loggedIn) {
    this.loggedIn = loggedIn;
  }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getPasswd() {
    return passwd;
  }

  public void setPasswd(String passwd) {
    this.passwd = passwd;
  }

  public URL getSalesOrderURL() {
    return salesOrderURL;
  }

  public void setSalesOrderURL(URL salesOrderURL) {
    this.salesOrderURL = salesOrderURL;
  }

  @PostConstruct
  private void postConstruct() {
    logger.info("Cache Service Constructed ....................................");
  }

  public EntityManager getEm() {
    return em;
  }
}
