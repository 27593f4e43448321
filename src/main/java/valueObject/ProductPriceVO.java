/*
 * Serializable bean holding one product's pricing snapshot: identity codes, cost, VAT code and
 * rate, several candidate selling prices, discount, stock levels and an optional linked
 * DocumentDetailVO. Getters and setters only store and return values, and nothing here derives
 * sellingPrice or discount from the other prices, so these fields agree only if the caller keeps
 * them consistent.
 */
package valueObject;

import java.io.Serializable;

public class ProductPriceVO implements Serializable {

	/**
	 * Kept fixed so serialized copies remain readable across compatible changes to the fields.
	 */
	private static final long serialVersionUID = -8326845856027655856L;

	private Integer productTypeId;
	private String productTypePlu;
	private String pluDescription;
	private String productCode;
	private String productDescription;
	/**
	 * Price, discount and stock amounts start at 0.0, so a fresh object reports zero rather than
	 * null for them; the setters still accept null and replace that default.
	 */
	private Double costPrice = 0.0;
	/**
	 * vatCode, vatRate, priceType and productTypeId have no default and stay null until set, so
	 * unboxing them on a fresh instance throws NullPointerException.
	 */
	private Integer vatCode;
	private Double vatRate;
	private Double masterSellingPrice = 0.0;
	private Double promotionSellingPrice = 0.0;
	private Double customerSellingPrice = 0.0;
	private Double sellingPrice = 0.0;
	private Double discountRate = 0.0;
	private Double discount = 0.0;
	private Integer priceType;
	private String stockUnit;
	private String pricelist;
	private Double stockLevel = 0.0;
	private Double stockLevelOther = 0.0;
	/**
	 * Serializing this object also serializes documentDetail when it is non-null, so the
	 * referenced DocumentDetailVO must itself be serializable at that point or writing fails with
	 * NotSerializableException.
	 */
	private DocumentDetailVO documentDetail;

	public Integer getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(Integer productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getProductTypePlu() {
		return productTypePlu;
	}

	public void setProductTypePlu(String productTypePlu) {
		this.productTypePlu = productTypePlu;
	}

	public String getPluDescription() {
		return pluDescription;
	}

	public void setPluDescription(String pluDescription) {
		this.pluDescription = pluDescription;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public Double getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(Double costPrice) {
		this.costPrice = costPrice;
	}

	public Integer getVatCode() {
		return vatCode;
	}

	public void setVatCode(Integer vatCode) {
		this.vatCode = vatCode;
	}

	public Double getVatRate() {
		return vatRate;
	}

	public void setVatRate(Double vatRate) {
		this.vatRate = vatRate;
	}

	public Double getMasterSellingPrice() {
		return masterSellingPrice;
	}

	/**
	 * Each selling price field is set independently; setting one does not change sellingPrice.
	 */
	public void setMasterSellingPrice(Double masterSellingPrice) {
		this.masterSellingPrice = masterSellingPrice;
	}

	public Double getPromotionSellingPrice() {
		return promotionSellingPrice;
	}

	public void setPromotionSellingPrice(Double promotionSellingPrice) {
		this.promotionSellingPrice = promotionSellingPrice;
	}

	public Double getCustomerSellingPrice() {
		return customerSellingPrice;
	}

	public void setCustomerSellingPrice(Double customerSellingPrice) {
		this.customerSellingPrice = customerSellingPrice;
	}

	public Double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(Double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public Double getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Double discountRate) {
		this.discountRate = discountRate;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Integer getPriceType() {
		return priceType;
	}

	public void setPriceType(Integer priceType) {
		this.priceType = priceType;
	}

	public String getStockUnit() {
		return stockUnit;
	}

	public void setStockUnit(String stockUnit) {
		this.stockUnit = stockUnit;
	}

	public String getPricelist() {
		return pricelist;
	}

	public void setPricelist(String pricelist) {
		this.pricelist = pricelist;
	}

	public Double getStockLevel() {
		return stockLevel;
	}

	public void setStockLevel(Double stockLevel) {
		this.stockLevel = stockLevel;
	}

	public Double getStockLevelOther() {
		return stockLevelOther;
	}

	public void setStockLevelOther(Double stockLevelOther) {
		this.stockLevelOther = stockLevelOther;
	}

	public DocumentDetailVO getDocumentDetail() {
		return documentDetail;
	}

	/**
	 * Stores the given reference itself, so later changes to that DocumentDetailVO are visible
	 * through this object.
	 */
	public void setDocumentDetail(DocumentDetailVO documentDetail) {
		this.documentDetail = documentDetail;
	}
}
