/*
 * Maps a calendar_day row holding a required nam and an optional dat, with a getter and setter for
 * each.
 */
package entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "calendar_day")
public class CalendarDay implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CalendarDayGen", sequenceName = "calendar_day_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CalendarDayGen")
	private Integer id;

	/**
	 * nam is required, so persisting a CalendarDay whose nam is null fails at the database.
	 */
	@Column(name = "nam", nullable = false)
	private String nam;

	/**
	 * TemporalType.DATE keeps only the date, so a Date set to an afternoon time is read back with
	 * no time of day.
	 */
	@Column(name = "dat")
	@Temporal(TemporalType.DATE)
	private Date dat;

	public CalendarDay() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNam() {
		return nam;
	}

	public void setNam(String nam) {
		this.nam = nam;
	}

	public Date getDat() {
		return dat;
	}

	public void setDat(Date dat) {
		this.dat = dat;
	}
}
