/*
 * Maps a csearch row holding a word, depot and cod values, and a link to one Cust. Unlike the Cust
 * joins elsewhere in this package, custBean is writable: setCustBean stores the customer's primary
 * key in cust_id.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "csearch")
public class Csearch implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "CsearchGen", sequenceName = "csearch_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CsearchGen")
	private Integer id;

	@Column(name = "word")
	private String word;

	/**
	 * depot and cod are separate columns, and nothing here keeps them in step with custBean.
	 */
	@Column(name = "depot")
	private Integer depot;

	@Column(name = "cod")
	private String cod;

	/**
	 * NO_CONSTRAINT keeps generated schemas from adding a foreign key on cust_id. A null custBean
	 * leaves cust_id null.
	 */
	@ManyToOne
	@JoinColumn(name = "cust_id", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Cust custBean;

	public Csearch() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public Cust getCustBean() {
		return custBean;
	}

	public void setCustBean(Cust custBean) {
		this.custBean = custBean;
	}
}
