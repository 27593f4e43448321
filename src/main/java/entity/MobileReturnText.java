/*
 * Maps a text note attached to a mobile return. Several notes can point to the same return through
 * mobile_return_id.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "mobile_return_text")
public class MobileReturnText implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "MobileReturnTextGen", sequenceName = "mobile_return_text_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "MobileReturnTextGen")
	private Integer id;

	/**
	 * This is a many-to-one link, so one return can have any number of note rows.
	 */
	@ManyToOne
	@JoinColumn(name = "mobile_return_id")
	private MobileReturn mobileReturn;

	/**
	 * Notes are limited to 4000 characters in the mapped column. Longer text fails or is cut off
	 * by the database.
	 */
	@Column(name = "note", length = 4000)
	private String note;

	public MobileReturnText() {
	}

	public void setMobileReturn(MobileReturn mobileReturn) {
		this.mobileReturn = mobileReturn;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
