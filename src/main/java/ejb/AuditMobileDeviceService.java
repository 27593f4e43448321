/*
 * Turns each audit value object in a list into a new audit entity and persists it through the
 * injected facade, one create call per item, in list order. The shared entity field is replaced on
 * every item, so it only ever holds the most recently built record.
 */
package ejb;

import entity.AuditMobileDevice;
import entity.facade.AuditMobileDeviceFacade;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import valueObject.AuditMobileDeviceVO;

@Stateless
public class AuditMobileDeviceService {

    @EJB
    AuditMobileDeviceFacade facade;
    AuditMobileDevice auditMobileDevice;

    public AuditMobileDeviceService() {
    }

    /**
     * Always returns true once the loop ends. An empty list creates nothing and still returns
     * true.
     */
    public boolean log(List<AuditMobileDeviceVO> aAuditMobileDeviceVOs) {
        
        for(AuditMobileDeviceVO aAuditMobileDeviceVO : aAuditMobileDeviceVOs){
            logAuditMobileDevice(aAuditMobileDeviceVO);
        }
        return true;
    }

    private void logAuditMobileDevice(AuditMobileDeviceVO aAuditMobileDeviceVO) {
        auditMobileDevice = new AuditMobileDevice();
        auditMobileDevice.setBatchId(aAuditMobileDeviceVO.getBatchId());
        auditMobileDevice.setDeviceId(aAuditMobileDeviceVO.getDeviceId());
        auditMobileDevice.setDescription(aAuditMobileDeviceVO.getDescription());
        auditMobileDevice.setSigcapQueueId(aAuditMobileDeviceVO.getSigcapQueueId());
        facade.create(auditMobileDevice);
    }
}
