/*
 * Serializable bean for one availability entry. It holds plant type, number and description,
 * location and product description, and quantities available, on hire and other. It also holds
 * daily and weekly rates, a discount, a price list, a product type, a price and an attached
 * DocumentDetailVO. Every accessor stores or returns its field with no checks.
 */
package valueObject;

import java.io.Serializable;
import java.math.BigDecimal;

public class AvailSearchVO implements Serializable {

	/**
	 * Fixed serialization ID; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = -1919109751298512010L;

	private String plantType;
	
	private Integer singleId;
	
	private Integer location;
	private String locationDescription;
	private Integer pdescId;
	private String pdesc;
	
	private String plantNumber;
	
	private String plantDescription;
	/**
	 * The counts are boxed Integers that stay null until set, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Integer qtyAvailable;
	private Integer qtyOnHire;
	private Integer qtyOther;  
	
	/**
	 * Rates and discount use BigDecimal, which keeps exact decimal values, while price is a
	 * double.
	 */
	private BigDecimal dailyRate;
	private BigDecimal weeklyRate;
	private BigDecimal discount;
	private String pricelist;

	private Integer productTypeId;

	/**
	 * A primitive, so unlike the other numeric fields it can never be null; it reads 0.0 until
	 * set.
	 */
	private double price;
	private DocumentDetailVO documentDetail;

	public Integer getSingleId() {
		return singleId;
	}
	public void setSingleId(Integer singleId) {
		this.singleId = singleId;
	}
	public Integer getLocation() {
		return location;
	}
	public void setLocation(Integer location) {
		this.location = location;
	}
	public Integer getPdescId() {
		return pdescId;
	}
	public void setPdescId(Integer pdescId) {
		this.pdescId = pdescId;
	}
	public String getPdesc() {
		return pdesc;
	}
	public void setPdesc(String pdesc) {
		this.pdesc = pdesc;
	}
	public String getPlantNumber() {
		return plantNumber;
	}
	public void setPlantNumber(String plantNumber) {
		this.plantNumber = plantNumber;
	}
	public String getPlantDescription() {
		return plantDescription;
	}
	public void setPlantDescription(String plantDescription) {
		this.plantDescription = plantDescription;
	}
	public Integer getQtyAvailable() {
		return qtyAvailable;
	}
	public void setQtyAvailable(Integer qtyAvailable) {
		this.qtyAvailable = qtyAvailable;
	}
	public Integer getQtyOnHire() {
		return qtyOnHire;
	}
	public void setQtyOnHire(Integer qtyOnHire) {
		this.qtyOnHire = qtyOnHire;
	}
	public Integer getQtyOther() {
		return qtyOther;
	}
	public void setQtyOther(Integer qtyOther) {
		this.qtyOther = qtyOther;
	}
	public String getLocationDescription() {
		return locationDescription;
	}
	public void setLocationDescription(String locationDescription) {
		this.locationDescription = locationDescription;
	}
	public String getPlantType() {
		return plantType;
	}
	public void setPlantType(String plantType) {
		this.plantType = plantType;
	}
	public BigDecimal getDailyRate() {
		return dailyRate;
	}
	public void setDailyRate(BigDecimal dailyRate) {
		this.dailyRate = dailyRate;
	}
	public BigDecimal getWeeklyRate() {
		return weeklyRate;
	}
	public void setWeeklyRate(BigDecimal weeklyRate) {
		this.weeklyRate = weeklyRate;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public String getPricelist() {
		return pricelist;
	}
	public void setPricelist(String pricelist) {
		this.pricelist = pricelist;
	}
	public Integer getProductTypeId() {
		return productTypeId;
	}
	public void setProductTypeId(Integer productTypeId) {
		this.productTypeId = productTypeId;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public DocumentDetailVO getDocumentDetail() {
		return documentDetail;
	}
	public void setDocumentDetail(DocumentDetailVO documentDetail) {
		this.documentDetail = documentDetail;
	}
	
	
}
