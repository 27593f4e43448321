/*
 * Holds one injected EntityManager for each of six persistence units and hands them out by
 * zero-based index. It also reads from the injected Configuration how many databases are in use.
 * initialise runs once after injection, so config is already set when the count is read.
 */
package ejb;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Singleton 
public class DatabaseManager {
    
    @EJB  
    Configuration config = null; 
    
    @PersistenceContext(unitName = "Together")
    private EntityManager em1;
    
    @PersistenceContext(unitName = "Together2")
    private EntityManager em2;
    
    @PersistenceContext(unitName = "Together3")
    private EntityManager em3;
    
    @PersistenceContext(unitName = "Together4")
    private EntityManager em4;
    
    @PersistenceContext(unitName = "Together5")
    private EntityManager em5;
    
    @PersistenceContext(unitName = "Together6")
    private EntityManager em6;
    
    private int numberOfDatabases;
    
    /**
     * Index 0 maps to Together, 1 to Together2 and so on up to 5 for Together6; any other index
     * returns null.
     */
    public EntityManager getEntityManager(int num) {
        switch (num) {
            case 0:
                return em1;
            case 1:
                return em2;
            case 2:
                return em3;
            case 3:
                return em4;
            case 4:
                return em5;
            case 5:
                return em6;
        }
        return null;
    }
    
    @PostConstruct
    private void initialise() {
        // A value of "3" gives a count of 3, and a missing key gives 1; non-numeric text makes new
        // Integer throw NumberFormatException while the bean is being initialised.
        if (config.getProperties().containsKey("mobile.databases.count")) {
            numberOfDatabases = 
                    new Integer(config.getProperties().getProperty("mobile.databases.count")); 
        } else {
            numberOfDatabases = 1;
        }
          
    }

    public int getNumberOfDatabases() {
        return numberOfDatabases;
    }
    
    
}
