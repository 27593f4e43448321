/*
 * Hands out batch ids drawn from the "BATCH_ID" sequence. The container write lock lets one caller
 * take a number at a time, and other callers wait up to 6000 ms under the access timeout.
 */
package ejb;

import entity.facade.SeqnoFacade;

import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.EJB;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@AccessTimeout(6000)
public class BatchIdService {

    @EJB
    private SeqnoFacade seqNoFacade;

    public BatchIdService() {
    }

    @Lock(LockType.WRITE)
    public int getBatchId() {
        return seqNoFacade.getNextSequenceNumber("BATCH_ID");
    }
}
