/*
 * Fills one value object with list data read through the given cache. The data covers
 * balance-sheet nominals, depots, printers, the NORMAL policy and the non-chargeable dates of the
 * NORMAL calendar.
 */
package process;

import entity.service.DepotService;
import entity.service.NominalService;
import entity.service.PolicyService;
import entity.service.PrinterService;

import ie.galrirel.jpoint.web.DCSCache;

import valueObject.LoginComboVO;

public class LoginService
{	
	public LoginComboVO getComboData(DCSCache cache)
	{
		LoginComboVO lcombvo = new LoginComboVO();
		GeneralService generalService = new GeneralService();
		
		lcombvo.setBalanceSheetNominals(NominalService.getBalanceSheetNominals(cache));
		lcombvo.setDepots(DepotService.getDepotComboData(cache));
		lcombvo.setPrinters(PrinterService.getPrinterComboData(cache));
		lcombvo.setNormalPolicy(new PolicyService("NORMAL", cache).getValueObject());
		lcombvo.setNonChargeableDaysOnNormalCalendar(generalService.getNonChargeableDatesForCalendar("NORMAL", cache));
		
		return lcombvo;
	}

}
