/*
 * Serializable bean for one detail line of a movement: quantity, plant description text and id,
 * register and plant code, plant type, serial number and links to a single, a contract and a
 * contract line. The six-argument constructor fills only the core fields and leaves the others
 * null for later setters.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class HmdetailVO implements Serializable {

	private static final long serialVersionUID = 2999123686710634085L;

	/**
	 * Two ids are kept: id, which the short constructor sets, and hmdetailId, which only its
	 * setter sets.
	 */
	private Integer id;
	private Integer hmdetailId;
	private BigDecimal qty;
	private String pdesc;
	private String reg;
	private String plantCode;
	private Integer pdescId;
	private String plantType;
	private String serialNo;
	private Integer singlesId;
	private Integer contract;
	private Integer chdetailId;

	public HmdetailVO() {
	}

	/**
	 * Sets id, qty, pdesc, reg, plantCode and pdescId. plantType, serialNo, singlesId, contract,
	 * chdetailId and hmdetailId stay null.
	 */
	public HmdetailVO(Integer id, BigDecimal qty, String pdesc, String reg, String plantCode, Integer pdescId) {
		this.id = id;
		this.qty = qty;
		this.pdesc = pdesc;
		this.reg = reg;
		this.plantCode = plantCode;
		this.pdescId = pdescId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getHmdetailId() {
		return hmdetailId;
	}

	public void setHmdetailId(Integer hmdetailId) {
		this.hmdetailId = hmdetailId;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public String getPdesc() {
		return pdesc;
	}

	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public Integer getPdescId() {
		return pdescId;
	}

	public void setPdescId(Integer pdescId) {
		this.pdescId = pdescId;
	}

	public String getPlantType() {
		return plantType;
	}

	public void setPlantType(String plantType) {
		this.plantType = plantType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public Integer getSinglesId() {
		return singlesId;
	}

	public void setSinglesId(Integer singlesId) {
		this.singlesId = singlesId;
	}

	public Integer getContract() {
		return contract;
	}

	public void setContract(Integer contract) {
		this.contract = contract;
	}

	public Integer getChdetailId() {
		return chdetailId;
	}

	public void setChdetailId(Integer chdetailId) {
		this.chdetailId = chdetailId;
	}
}
