/*
 * Maps the printer table as a name key of up to 60 characters with a description, and holds no
 * relations or logic.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "printer")
public class Printer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is assigned by the application, not generated, so it must be set before persisting.
	 */
	@Id
	@Column(name = "nam", unique = true, nullable = false, length = 60)
	private String nam;

	@Column(name = "descr")
	private String descr;

	public Printer() {
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}
}
