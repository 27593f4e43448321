package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

// A fixed list of statuses (0 = received from the device) keyed by their number
@Entity
@Table(name = "mobile_return_status")
public class MobileReturnStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	private Integer id;

	@Column(name = "descr", nullable = false, length = 50)
	private String descr;

	public MobileReturnStatus() {
	}
}
