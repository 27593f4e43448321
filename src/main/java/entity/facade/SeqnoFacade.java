/*
 * Stateless bean that hands out the next number for a named sequence by delegating to
 * GeneralService.getNextDocumentNumber.
 */
package entity.facade;

import ejb.GeneralService;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class SeqnoFacade {

	@EJB
	private GeneralService generalService;

	public int getNextSequenceNumber(String sequenceName) {
		return generalService.getNextDocumentNumber(sequenceName);
	}
}
