/*
 * Maps chead_ext, an extra row for the Chead with the same location and contract, plus a contact
 * reference. The Chead and Contact objects are read-only views. The stored links come from the
 * location, contract and contact columns, which have setters. Chead sees this row through its
 * cheadExtension field.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "chead_ext")
public class Cheadext implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CheadExtGen", sequenceName = "chead_ext_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CheadExtGen")
	private Integer id;

	@Column(name = "location")
	private Integer location;

	@Column(name = "contract")
	private Integer contract;

	/**
	 * Owning side of the one-to-one that Chead maps as cheadExtension. Both join columns are
	 * read-only, so setChead stores nothing.
	 */
	@OneToOne
	@JoinColumns({
		@JoinColumn(name = "location", referencedColumnName = "location", insertable = false, updatable = false),
		@JoinColumn(name = "contract", referencedColumnName = "contract", insertable = false, updatable = false)
	})
	private Chead chead;

	@Column(name = "contact")
	private Integer contact;

	/**
	 * contact joins the nsuk key of Contact. Set contact, not contactBean, to change which Contact
	 * loads.
	 */
	@ManyToOne
	@JoinColumn(name = "contact", referencedColumnName = "nsuk", insertable = false, updatable = false)
	private Contact contactBean;

	public Cheadext() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public Chead getChead() {
		return chead;
	}

	public void setChead(Chead chead) {
		this.chead = chead;
	}

	public Integer getContact() {
		return contact;
	}

	public void setContact(Integer contact) {
		this.contact = contact;
	}

	public Contact getContactBean() {
		return contactBean;
	}

	public void setContactBean(Contact contactBean) {
		this.contactBean = contactBean;
	}
}
