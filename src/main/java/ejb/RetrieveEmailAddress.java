/*
 * Chooses the recipient address for a header record. By default this is the configured override
 * address, or the header operator's own email when no override is set. When contact emailing is
 * enabled in configuration, the customer's account contact email is used instead, provided it is
 * not empty. The entity manager is not injected, so setEm must be called before getToEmailAddress.
 * Each call reloads the configuration and the database values before choosing.
 */
package ejb;

import entity.Contact;
import entity.Cust;
import entity.Hmhead;
import entity.Operator;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

import valueObject.HmheadVO;

@Stateless
public class RetrieveEmailAddress {
	/**
	 * Must be supplied through setEm before any lookup runs.
	 */
	private EntityManager em;
	private HmheadVO hmheadVO;
	private String operatorEmailAddress = "";
	private String contactEmailAddress = "";
	private String enableContactEmailing = "false";
	@EJB
	private Configuration configuration;
	
	public RetrieveEmailAddress()
	{
		
	}
	
	public String getToEmailAddress(HmheadVO hmheadVO)
	{
			checkEntityManager();
			this.hmheadVO = hmheadVO;
			setAssignments();
			return chosenEmailAddress();
	}
	
	private void setAssignments()
	{
		operatorEmailAddress = configuration.getProperties().getProperty("together.overrideoperatoremail");
		enableContactEmailing = configuration.getProperties().getProperty("together.enableContactEmailing");
		assignOperatorEmailAddress();
		assignContactEmailAddress();
	}
	
	/**
	 * The contact address is chosen only when the property is exactly "true" and the address is
	 * non-empty. Otherwise the operator address is returned.
	 */
	private String chosenEmailAddress() 
	{
		// Choose either the present operator email address or one of the contact email addresses
		// based on the value of enableContactEmailing
		if (enableContactEmailing != null && (enableContactEmailing.equals("true"))) {
			// If there is a contact account email use that instead
			if (contactEmailAddress != null && !contactEmailAddress.isEmpty()) {
				return contactEmailAddress;
			} 
		}
		// If no contact account email found use the operator email
		return operatorEmailAddress;
	}

	private void assignOperatorEmailAddress() 
	{
		Hmhead hmhead = em.find(Hmhead.class, hmheadVO.getHmheadId());
		Operator operator = em.find(Operator.class, hmhead.getOperator());
		// The configured override wins, and the operator's own email is used only when that
		// property is missing or empty.
		if (operatorEmailAddress == null || (operatorEmailAddress.isEmpty())) {
			operatorEmailAddress = operator.getEmail();
		}
	}

	private void assignContactEmailAddress()  {
		contactEmailAddress = getAccountEmailAddress();
	}

	private String getAccountEmailAddress() {
		List <Contact> contacts = getContactsForCustomer();
		String accountEmailAddress = null;
		for (Contact contact : contacts)
		{
			// If several contacts have type A, the last one in the list wins, and a null email on
			// it replaces an earlier match.
			if (contact.getTyp().equals("A")) {
				accountEmailAddress = contact.getEmail();
			}	
		}
		return accountEmailAddress;
	}
	
	private List <Contact> getContactsForCustomer()
	{
		Hmhead hmhead = em.find(Hmhead.class, hmheadVO.getHmheadId());
		Cust cust = hmhead.getCustBean();
		return cust.getContacts();
	}
	
	public EntityManager getEm() {
		return em;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}
	
    /**
     * This only prints a message, so execution continues even when the manager is null.
     */
    private void checkEntityManager() {
        if (em == null) {
            System.out.println("ejb.RetrieveEmailAddress Entity Manager is NULL, use setEm() to set it.");
        }
    }


}
