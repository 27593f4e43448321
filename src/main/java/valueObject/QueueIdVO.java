/*
 * Pairs two Integer values, id and db, as a Serializable bean; either may be null when unset.
 */
package valueObject;

import java.io.Serializable;

public class QueueIdVO implements Serializable {

	private static final long serialVersionUID = 2053916026264701982L;

	private Integer id;
	private Integer db;

	public QueueIdVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDb() {
		return db;
	}

	public void setDb(Integer db) {
		this.db = db;
	}
}
