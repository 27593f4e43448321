/*
 * Maps one discount rate inside a discount structure. The structure, department group and
 * department are held as plain column values, not relationships.
 */
package entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * A discount of a discount structure: for hire (typ H) or sales (typ S) items of a department group
 * (dept empty) or of a department.
 */
@Entity
@Table(name = "disc_struct_detail")
public class DiscStructDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "DiscStructDetailGen", sequenceName = "disc_struct_detail_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DiscStructDetailGen")
	private Integer id;

	/**
	 * Declared NOT NULL, as is typ, so both need values before the row is inserted; nothing here
	 * checks that the structure exists.
	 */
	@Column(name = "disc_struct", nullable = false)
	private Integer discStruct;

	@Column(name = "typ", length = 1, nullable = false)
	private String typ;

	@Column(name = "dept_group")
	private String deptGroup;

	@Column(name = "dept")
	private String dept;

	/**
	 * Scale 4 keeps four decimals, so 12.5 is held as 12.5000; Cust's discount columns keep only
	 * 2.
	 */
	@Column(name = "discount", precision = 14, scale = 4)
	private BigDecimal discount;

	public DiscStructDetail() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDiscStruct() {
		return discStruct;
	}

	public void setDiscStruct(Integer discStruct) {
		this.discStruct = discStruct;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getDeptGroup() {
		return deptGroup;
	}

	public void setDeptGroup(String deptGroup) {
		this.deptGroup = deptGroup;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
}
