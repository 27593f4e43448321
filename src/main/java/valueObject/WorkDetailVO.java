/*
 * Mutable bean for one WorkDetailVO row, collected in lists by SendLogVO; each field has a plain
 * getter and setter with no validation. Unlike PolicyVO it is not Serializable.
 */
package valueObject;

public class WorkDetailVO {

	/**
	 * All id and count fields are primitive int, so an unset value reads as 0 and cannot be told
	 * apart from a real zero.
	 */
	private int id;
	private int workId;
	private int hmdetailId;
	/**
	 * String fields default to null until set.
	 */
	private String pdesc;
	private String reg;
	private int qty;
	private String plantCode;
	private String serialNumber;
	private int contract;
	private int singlesId;
	private int chdetailId;
	private int pdescId;
	private String plantType;

	/**
	 * Leaves every field at its default so the object can be built empty and filled through
	 * setters.
	 */
	public WorkDetailVO() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getHmdetailId() {
		return hmdetailId;
	}

	public void setHmdetailId(int hmdetailId) {
		this.hmdetailId = hmdetailId;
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

	public int getQty() {
		return qty;
	}

	/**
	 * qty is stored as given; negative values are not rejected.
	 */
	public void setQty(int qty) {
		this.qty = qty;
	}

	public String getPlantCode() {
		return plantCode;
	}

	public void setPlantCode(String plantCode) {
		this.plantCode = plantCode;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getContract() {
		return contract;
	}

	public void setContract(int contract) {
		this.contract = contract;
	}

	public int getSinglesId() {
		return singlesId;
	}

	public void setSinglesId(int singlesId) {
		this.singlesId = singlesId;
	}

	public int getChdetailId() {
		return chdetailId;
	}

	public void setChdetailId(int chdetailId) {
		this.chdetailId = chdetailId;
	}

	public int getPdescId() {
		return pdescId;
	}

	public void setPdescId(int pdescId) {
		this.pdescId = pdescId;
	}

	public String getPlantType() {
		return plantType;
	}

	public void setPlantType(String plantType) {
		this.plantType = plantType;
	}

}
