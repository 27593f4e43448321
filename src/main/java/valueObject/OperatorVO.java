/*
 * Holds an id, name, email and authority as a Serializable bean with plain accessors.
 */
package valueObject;

import java.io.Serializable;

public class OperatorVO implements Serializable {

	private static final long serialVersionUID = -1824729776967747111L;

	private Integer id;
	private String name;
	private String email;
	/**
	 * A bare Integer with no range check that may be null, so compare with equals or check for
	 * null before unboxing.
	 */
	private Integer authority;

	public OperatorVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getAuthority() {
		return authority;
	}

	public void setAuthority(Integer authority) {
		this.authority = authority;
	}
}
