/*
 * Serializable bean pairing a quantity with a ProductVO. Both fields start null, and the accessors
 * apply no checks.
 */
package valueObject;

import java.io.Serializable;

public class CustOrderSalesVO implements Serializable {
	
	private static final long serialVersionUID = -797687931402383253L;
	private Integer qty;
	private ProductVO product;
	
	public Integer getQty() {
		return qty;
	}
	public void setQty(Integer qty) {
		this.qty = qty;
	}
	public ProductVO getProduct() {
		return product;
	}
	public void setProduct(ProductVO product) {
		this.product = product;
	}

}
