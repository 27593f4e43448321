/*
 * Maps a company row and exposes only nam, through a getter; id has no accessor.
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
@Table(name = "company")
public class Company implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "CompanyGen", sequenceName = "company_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CompanyGen")
	private Integer id;

	/**
	 * nam holds at most 60 characters and may be null.
	 */
	@Column(name = "nam", length = 60)
	private String nam;

	public Company() {
	}

	public String getNam() {
		return nam;
	}
}
