/*
 * Mutable depot record. The int depot number reads 0 until set, while the cost centre and default
 * cash strings read null until set.
 */
package valueObject;

public class DepotVO {
	
	private int depotNumber;
	private String costCentre;
	private String defaultCash;
	
	public int getDepotNumber() {
		return depotNumber;
	}
	public void setDepotNumber(int depotNumber) {
		this.depotNumber = depotNumber;
	}
	public String getCostCentre() {
		return costCentre;
	}
	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}
	public String getDefaultCash() {
		return defaultCash;
	}
	public void setDefaultCash(String defaultCash) {
		this.defaultCash = defaultCash;
	}
	
	
}
