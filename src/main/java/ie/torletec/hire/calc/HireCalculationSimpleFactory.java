package ie.torletec.hire.calc;

import ie.galrirel.jpoint.web.HireHeader;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;

@Singleton
@LocalBean
public class HireCalculationSimpleFactory {

    @EJB
    HireCalculationSimple hireCalculation;

    public HireCalculationSimple createHireCalculationSimple(HireHeader documentHeader) {
        hireCalculation.setHeader(documentHeader);
        return hireCalculation;
    }
}
