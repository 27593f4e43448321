/*
 * Answers whether the device with a given name may clear its database, and uses up that
 * permission. A yes is granted once: the stored flag is then set false and saved. The helpers pass
 * results to each other through instance fields, so verifyCanClearDatabase resets the answer
 * before each run.
 */
package ejb;

import entity.AndroidDevice;
import entity.MobileDeviceClearDatabase;
import entity.facade.AndroidDeviceFacade;
import entity.facade.MobileDeviceClearDatabaseFacade;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class CanClearDatabaseService {

    private String deviceName;
    private boolean canClearDatabase = false;
    @EJB
    private AndroidDeviceFacade facade;
    @EJB
    private MobileDeviceClearDatabaseFacade clearDatabaseFacade;
    private AndroidDevice device;
    private MobileDeviceClearDatabase clearDatabaseEntity;

    public boolean verifyCanClearDatabase(String aDeviceName) {

        // Reset first, so an unknown device, or a missing or false flag, yields false.
        canClearDatabase = false;
        this.deviceName = aDeviceName;
        checkCanClearDatabaseEntity();
        return canClearDatabase;
    }

    private void checkCanClearDatabaseEntity() {
        if (findAndroidDeviceByDeviceName()) {
            handleAllowedClearDatabase();
        }
    }

    private boolean findAndroidDeviceByDeviceName() {
        device = facade.findAndroidDeviceByDeviceName(deviceName);
        if(device == null){
            return false;
        }
        return true;
    }

    private void handleAllowedClearDatabase() {
        clearDatabaseEntity = device.getMobileDeviceClearDatabase();
        if (clearDatabaseEntity != null && clearDatabaseEntity.getAllowedClearDatabase()) {
            allowedClearDatabase();
        }
    }

    /**
     * Clearing and saving the flag means a second call for the same device returns false until the
     * flag is set true again.
     */
    private void allowedClearDatabase() {
        canClearDatabase = true;
        clearDatabaseEntity.setAllowedClearDatabase(false);
        clearDatabaseFacade.edit(clearDatabaseEntity);
    }
}
