/*
 * Maps a contact row keyed by nsuk, with nam, email, phone, fax, greeting and typ fields and a
 * read-only link to a Cust. The depot and cod columns are both stored values and the join keys for
 * custBean, so they decide which Cust loads. Cheadext points at a contact by its nsuk.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "contact")
public class Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is nsuk, filled from contact_nsuk_seq with one value per insert. The contact column
	 * of Cheadext references it.
	 */
	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "ContactGen", sequenceName = "contact_nsuk_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ContactGen")
	private Integer nsuk;

	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cod", length = 10)
	private String cod;

	/**
	 * Read-only join of depot and cod to the depot and cod columns of Cust. The link changes only
	 * through setDepot and setCod, and no foreign key is generated.
	 */
	@ManyToOne
	@JoinColumns(value = {
		@JoinColumn(name = "depot", referencedColumnName = "depot", insertable = false, updatable = false),
		@JoinColumn(name = "cod", referencedColumnName = "cod", insertable = false, updatable = false)
	}, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust custBean;

	@Column(name = "nam", length = 60)
	private String nam;

	@Column(name = "email", length = 100)
	private String email;

	@Column(name = "phone", length = 30)
	private String phone;

	@Column(name = "fax", length = 30)
	private String fax;

	@Column(name = "greeting", length = 60)
	private String greeting;

	/**
	 * A one-character column.
	 */
	@Column(name = "typ", length = 1)
	private String typ;

	public Contact() {
	}

	public Integer getNsuk() {
		return nsuk;
	}

	public void setNsuk(Integer nsuk) {
		this.nsuk = nsuk;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public Cust getCustBean() {
		return custBean;
	}

	public void setCustBean(Cust custBean) {
		this.custBean = custBean;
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

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
