/*
 * Serializable holder for one returned item: hireMoveId, pdescId, reg, quantity, status, and lists
 * of photos and notes.
 */
package valueObject;

import java.io.Serializable;
import java.util.List;

/**
 * DTO for return data.
 */
public class SynchReturn implements Serializable {

	private Integer hireMoveId;
	private Integer pdescId;
	private String reg;

	private Integer qty;
	private Integer status;

	private List<SynchReturnImageVO> photos;
	private List<SynchReturnTextVO> notes;
}
