/*
 * Keeps logged-in user details in memory under random tokens. registerDetails stores a UserLogin
 * and returns a new UUID token for it, and the getters resolve a token back to that user's
 * location or operator id. As a singleton with default container-managed concurrency, every method
 * holds a write lock, so calls on the plain HashMap run one at a time.
 */
package ejb;

import ie.galrirel.jpoint.web.UserLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.ejb.LocalBean;
import javax.ejb.Singleton;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Singleton
@LocalBean
@TransactionManagement(TransactionManagementType.BEAN)
public class DCSCache {

    /**
     * Collection of user details keyed using a token
     */
    private Map<String, UserLogin> userLoginDetails = new HashMap<String, UserLogin>();

    public String registerDetails(UserLogin loginDetails) {
        String token = UUID.randomUUID().toString();
        userLoginDetails.put(token, loginDetails);
        return token;
    }

    /**
     * Both an unknown token and a token registered with null details give null.
     */
    private UserLogin getLoginDetails(String token) {
        if (userLoginDetails.containsKey(token))
            return userLoginDetails.get(token);
        else
            return null;
    }

    /**
     * An unknown token yields null rather than an exception.
     */
    public Integer getLocation(String token) {
        UserLogin loginDetails = getLoginDetails(token);
        if (loginDetails == null)
            return null;
        return loginDetails.getMyLocation();
    }

    public Integer getOperatorId(String token) {
        UserLogin loginDetails = getLoginDetails(token);
        if (loginDetails == null)
            return null;
        return loginDetails.getMyOperator();
    }
}
