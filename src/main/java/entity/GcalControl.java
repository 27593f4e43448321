/*
 * Maps a settings row for calendar integration. It holds login fields, text prefixes for order
 * deliveries and collections, and an integer custord_auto_post_collection setting. The mapping
 * does not limit the table to one row.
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
@Table(name = "gcal_control")
public class GcalControl implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "GcalControlGen", sequenceName = "gcal_control_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "GcalControlGen")
	private Integer id;

	@Column(name = "login_name", length = 100)
	private String loginName;

	/**
	 * An ordinary text column of up to 100 characters; the mapping applies no conversion to the
	 * value.
	 */
	@Column(name = "passwd", length = 100)
	private String passwd;

	/**
	 * Both prefixes allow up to 60 characters.
	 */
	@Column(name = "custord_delivery_prefix", length = 60)
	private String custordDeliveryPrefix;

	@Column(name = "custord_collection_prefix", length = 60)
	private String custordCollectionPrefix;

	/**
	 * Held as an Integer, so an unset value reads back as null rather than 0, and code testing it
	 * must allow for null.
	 */
	@Column(name = "custord_auto_post_collection")
	private Integer custordAutoPostCollection;

	public GcalControl() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getCustordDeliveryPrefix() {
		return custordDeliveryPrefix;
	}

	public void setCustordDeliveryPrefix(String custordDeliveryPrefix) {
		this.custordDeliveryPrefix = custordDeliveryPrefix;
	}

	public String getCustordCollectionPrefix() {
		return custordCollectionPrefix;
	}

	public void setCustordCollectionPrefix(String custordCollectionPrefix) {
		this.custordCollectionPrefix = custordCollectionPrefix;
	}

	public Integer getCustordAutoPostCollection() {
		return custordAutoPostCollection;
	}

	public void setCustordAutoPostCollection(Integer custordAutoPostCollection) {
		this.custordAutoPostCollection = custordAutoPostCollection;
	}
}
