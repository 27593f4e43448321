/*
 * JPA entity mapping one row of the sys_config table: a string value keyed by a unique, non-null
 * name of at most 40 characters.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "sys_config")
public class SysConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The name is the primary key and is assigned by the caller, not generated.
	 */
	@Id
	@Column(name = "nam", unique = true, nullable = false, length = 40)
	private String nam;

	@Column(name = "val")
	private String val;

	public SysConfig() {
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
