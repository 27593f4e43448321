/*
 * Carries one customer contact's nsuk, nam, email, phone, fax and greeting as a serializable bean
 * with plain getters and setters and no checks.
 */
package valueObject;

import java.io.Serializable;

public class CustomerContactVO implements Serializable {

	/**
	 * A fixed value keeps the serialized form's version unchanged when fields are added, rather
	 * than one computed from the class layout.
	 */
	private static final long serialVersionUID = 2191575365069103949L;

	private Integer nsuk;
	private String nam;
	private String email;
	private String phone;
	private String fax;
	private String greeting;

	public CustomerContactVO() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
}
