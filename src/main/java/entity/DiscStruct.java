/*
 * Maps a named discount structure whose numeric key nsuk is generated from disc_struct_id_seq.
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
@Table(name = "disc_struct")
public class DiscStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * DiscStructDetail refers to a structure only by a plain integer, so this entity holds no list
	 * of its detail rows.
	 */
	@Id
	@Column(name = "nsuk", unique = true, nullable = false)
	@SequenceGenerator(name = "DiscStructGen", sequenceName = "disc_struct_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DiscStructGen")
	private Integer nsuk;

	/**
	 * No length is declared, so schema generation would use the JPA default of 255 characters.
	 */
	@Column(name = "nam")
	private String nam;

	public DiscStruct() {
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
}
