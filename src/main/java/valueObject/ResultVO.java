/*
 * Holds an Integer id and five strings as a Serializable bean, filled field by field through
 * setters or all at once through the six-argument constructor.
 */
package valueObject;

import java.io.Serializable;

public class ResultVO implements Serializable {

	private static final long serialVersionUID = 3529400919144716879L;

	private Integer id;
	private String pdesc;
	private String desc1;
	private String desc2;
	private String desc3;
	private String typ;

	public ResultVO() {
	}

	/**
	 * Arguments are assigned in declaration order; since five are Strings, swapping two at a call
	 * site compiles without error and misplaces values.
	 */
	public ResultVO(Integer id, String pdesc, String desc1, String desc2, String desc3, String typ) {
		this.id = id;
		this.pdesc = pdesc;
		this.desc1 = desc1;
		this.desc2 = desc2;
		this.desc3 = desc3;
		this.typ = typ;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public String getDesc2() {
		return desc2;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public String getDesc3() {
		return desc3;
	}

	public void setDesc3(String desc3) {
		this.desc3 = desc3;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}
}
