/*
 * Serializable bean pairing a quantity with a ResultVO held as pdesc and an HratesVO of rates.
 * Each field is null until its setter runs.
 */
package valueObject;

import java.io.Serializable;

public class CustOrderHireVO implements Serializable {
	
	private static final long serialVersionUID = 8928992525567199838L;
	private Integer qty;
	private ResultVO pdesc;
	private HratesVO rates;
	
	public Integer getQty() {
		return qty;
	}
	public void setQty(Integer qty) {
		this.qty = qty;
	}
	public ResultVO getPdesc() {
		return pdesc;
	}
	public void setPdesc(ResultVO pdesc) {
		this.pdesc = pdesc;
	}
	public HratesVO getRates() {
		return rates;
	}
	public void setRates(HratesVO rates) {
		this.rates = rates;
	}
	
	
}
