/*
 * Maps one row that ties a customer order, referenced only by its numeric id, to an integer stat
 * and two text identifiers, one for an event and one for a collection.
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
@Table(name = "cust_order_gcal")
public class CustOrderGcal implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CustOrderGcalGen", sequenceName = "cust_order_gcal_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CustOrderGcalGen")
	private Integer id;

	/**
	 * A plain integer column, not a JPA relationship, so loading this row never loads the order,
	 * and removing an order through JPA does not cascade here.
	 */
	@Column(name = "cust_order_id")
	private Integer custOrderId;

	@Column(name = "stat")
	private Integer stat;

	/**
	 * Both identifiers are free text of up to 255 characters.
	 */
	@Column(name = "event_id", length = 255)
	private String eventId;

	@Column(name = "collection_id", length = 255)
	private String collectionId;

	public CustOrderGcal() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCustOrderId() {
		return custOrderId;
	}

	public void setCustOrderId(Integer custOrderId) {
		this.custOrderId = custOrderId;
	}

	public Integer getStat() {
		return stat;
	}

	public void setStat(Integer stat) {
		this.stat = stat;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
}
