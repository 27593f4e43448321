/*
 * Composite id of Chead, made of location and contract, both required columns. equals and hashCode
 * compare both values, which JPA relies on to match keys. Two keys built from the same pair, such
 * as (5, 12), are equal and hash alike, and a null field matches null.
 */
package entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CheadPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "location", nullable = false)
	private Integer location;

	@Column(name = "contract", nullable = false)
	private Integer contract;

	public CheadPK() {
	}

	public CheadPK(Integer location, Integer contract) {
		this.location = location;
		this.contract = contract;
	}

	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public Integer getContract() {
		return contract;
	}

	public void setContract(Integer contract) {
		this.contract = contract;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false.
		if (!(other instanceof CheadPK)) {
			return false;
		}
		CheadPK pk = (CheadPK) other;
		return Objects.equals(location, pk.location) && Objects.equals(contract, pk.contract);
	}

	@Override
	public int hashCode() {
		return Objects.hash(location, contract);
	}
}
