/*
 * Holds named counters in table seqno, one row for each unique seq_name, with the value to hand
 * out in nextSeq. @Cacheable(false) keeps rows out of the shared cache, so each load reads the
 * stored value rather than a copy that may have gone stale. Only nextSeq can be read through
 * methods; the name can only be set.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Cacheable(false)
@Table(name = "seqno")
public class Seqno implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "SeqnoGen", sequenceName = "seqno_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SeqnoGen")
	private Integer id;

	/**
	 * Unique and limited to 50 characters, so each name has at most one counter row.
	 */
	@Column(name = "seq_name", nullable = false, unique = true, length = 50)
	private String seqName;

	// The number the next caller gets
	@Column(name = "next_seq", nullable = false)
	private Integer nextSeq;

	public Seqno() {
	}

	public void setSeqName(String seqName) {
		this.seqName = seqName;
	}

	public Integer getNextSeq() {
		return nextSeq;
	}

	/**
	 * This class does not increment or lock the counter: the caller stores the following value
	 * after taking the current one.
	 */
	public void setNextSeq(Integer nextSeq) {
		this.nextSeq = nextSeq;
	}
}
