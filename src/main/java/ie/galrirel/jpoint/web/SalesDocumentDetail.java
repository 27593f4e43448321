/*
 * A sales line: contract number and line number, quantity, product type, and the quantity that
 * moves stock.
 */
package ie.galrirel.jpoint.web;

import entity.ProductType;

import java.math.BigDecimal;

public interface SalesDocumentDetail extends DocumentDetail {

	public Integer getContractNumber();

	public Integer getContractLineNumber();

	public BigDecimal getQty();

	public ProductType getProductType();

	public BigDecimal getStockMovementQty();
}
