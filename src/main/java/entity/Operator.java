/*
 * Maps one row of the operator table: a generated integer key named cod, a username, password,
 * email, an authority level and a depot number. The depot is held as a plain integer with no Depot
 * relation mapped, so reading an operator loads no other entity.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "operator")
public class Operator implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Although the column is named cod, the key is generated from operator_id_seq one value per
	 * insert. Do not set it on new instances.
	 */
	@Id
	@Column(name = "cod", unique = true, nullable = false)
	@SequenceGenerator(name = "OperatorGen", sequenceName = "operator_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OperatorGen")
	private Integer cod;

	@Column(name = "username")
	private String username;

	/**
	 * The value is stored and returned exactly as passed. This class does no conversion.
	 */
	@Column(name = "password")
	private String password;

	@Column(name = "authority")
	private Integer authority;

	@Column(name = "email")
	private String email;

	/**
	 * This is a bare integer column. Unlike Pavail's location, it is not joined to a Depot entity
	 * here.
	 */
	@Column(name = "depot")
	private Integer depot;

	public Operator() {
	}

	public Integer getCod() {
		return cod;
	}

	public void setCod(Integer cod) {
		this.cod = cod;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getAuthority() {
		return authority;
	}

	public void setAuthority(Integer authority) {
		this.authority = authority;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}
}
