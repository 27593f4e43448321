/*
 * Maps the pdsearch table, where each row links one search word to a Pdesc through that item's
 * cod. The two named queries either list one entry per item or match words with LIKE, and both
 * return results sorted alphabetically by word. Unlike the other entities in this package, the
 * join here is writable, so assigning pdescBean is what sets the stored code.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "pdsearch")
@NamedQueries({
	// For each Pdesc, the correlated subquery keeps only the row with the smallest id. For
	// example, if ids 3 "drill" and 7 "hammer" belong to the same item, only id 3 "drill" is
	// returned.
	@NamedQuery(name = "Pdsearch.findAll", query = "SELECT p FROM Pdsearch p WHERE p.id = (SELECT MIN(q.id) FROM Pdsearch q WHERE q.pdescBean = p.pdescBean) ORDER BY p.word"),
	@NamedQuery(name = "PlantSearch.findByWord", query = "SELECT p FROM Pdsearch p WHERE p.word LIKE :word ORDER BY p.word")
})
public class Pdsearch implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", unique = true, nullable = false)
	@SequenceGenerator(name = "PdsearchGen", sequenceName = "pdsearch_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PdsearchGen")
	private Integer id;

	@Column(name = "word")
	private String word;

	// This is a writable join: setting pdescBean stores that Pdesc's cod in the pdesc column. No
	// database foreign key is generated.
	@ManyToOne
	@JoinColumn(name = "pdesc", referencedColumnName = "cod", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
	private Pdesc pdescBean;

	public Pdsearch() {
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

	public Pdesc getPdescBean() {
		return pdescBean;
	}

	public void setPdescBean(Pdesc pdescBean) {
		this.pdescBean = pdescBean;
	}
}
