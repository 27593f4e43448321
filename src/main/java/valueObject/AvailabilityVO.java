/*
 * Serializable bean holding stock counts for one depot: its number and name, plus available,
 * on-hire, awaiting-collection, in-repair and other counts. Setters allow changes after
 * construction.
 */
package valueObject;

import java.io.Serializable;

public class AvailabilityVO implements Serializable {
	
	private static final long serialVersionUID = -8061146359388606957L;
	private Integer depot;
	private String depotName;
	private Integer available;
	private Integer onHire;
	private Integer awaitingCollection;
	private Integer inRepair;
	private Integer other;

	/**
	 * Declaring this constructor removes Java's default no-argument one, so each instance gets all
	 * seven values in this order. Swapping two Integer arguments still compiles but puts counts in
	 * the wrong fields.
	 */
	public AvailabilityVO(Integer depot,String depotName,Integer available,
				Integer onHire,
				Integer awaitingCollection,
				Integer inRepair,
				Integer other ) {
		
		this.depot=depot;
		this.depotName=depotName;
		this.available=available;
		this.onHire=onHire;
		this.awaitingCollection=awaitingCollection;
		this.inRepair=inRepair;
		this.other=other;
	}
	public Integer getDepot() {
		return depot;
	}
	public void setDepot(Integer depot) {
		this.depot = depot;
	}
	public Integer getAvailable() {
		return available;
	}
	public void setAvailable(Integer available) {
		this.available = available;
	}
	public Integer getOnHire() {
		return onHire;
	}
	public void setOnHire(Integer onHire) {
		this.onHire = onHire;
	}
	public Integer getAwaitingCollection() {
		return awaitingCollection;
	}
	public void setAwaitingCollection(Integer awaitingCollection) {
		this.awaitingCollection = awaitingCollection;
	}
	public Integer getInRepair() {
		return inRepair;
	}
	public void setInRepair(Integer inRepair) {
		this.inRepair = inRepair;
	}
	public Integer getOther() {
		return other;
	}
	public void setOther(Integer other) {
		this.other = other;
	}
	public String getDepotName() {
		return depotName;
	}
	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}
	
	
	
}
