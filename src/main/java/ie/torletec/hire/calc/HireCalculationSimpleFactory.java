/*
 * A singleton bean that builds a new HireCalculationSimple on each call. Each calculation gets its
 * own fresh DCSCache over the injected persistence context.
 */
package ie.torletec.hire.calc;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.HireHeader;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Singleton
@LocalBean
public class HireCalculationSimpleFactory {

    @EJB
    HireCalculationSimple hireCalculation;

    @PersistenceContext(unitName = "Together")
    private EntityManager em;

    public HireCalculationSimple createHireCalculationSimple(HireHeader documentHeader) {
        return new HireCalculationSimple(documentHeader, new DCSCache(em));
    }
}
