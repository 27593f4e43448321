/*
 * Records a stock movement for a sales document line and changes the product type's stock level by
 * the same quantity. The movement row is saved first, and then the level change is flushed through
 * the same entity manager.
 */
package entity.service;

import entity.ProductType;
import entity.StockMovement;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.DocumentFactory;
import ie.galrirel.jpoint.web.SalesDocumentDetail;

import java.math.BigDecimal;
import java.util.Date;

public class StockMovementService extends AbstractSessionCache {

	private StockMovement entity;

	public StockMovementService(StockMovement entity, DCSCache cache) {
		this.entity = entity;
		setSessionCache(cache);
	}

	/**
	 * Records the stock issued ("O", negative) or taken back ("I") by a sales line and adjusts the stock level
	 */
	public void invoiceLineMovement(SalesDocumentDetail detail) {
		ProductType product = detail.getProductType();
		BigDecimal qty = detail.getStockMovementQty();
		entity.setProductType(product.getNsuk());
		entity.setDat(new Date());
		// Negative quantities are issues "O"; zero and positive quantities count as "I".
		entity.setTyp(qty.signum() < 0 ? "O" : "I");
		entity.setQty(qty);
		entity.setLocation(detail.getLocation());
		entity.setRef(detail.getRef());
		entity.setCostPrice(product.getCurrCostPrice());
		entity.setSellPrice(product.getCurrSellPrice());
		entity.setOperator(detail.getOperator());
		DocumentFactory.saveAndRefresh(getEntityManager(), entity);

		// A missing level counts as zero: a level of 10 with qty -3 becomes 7.
		BigDecimal level = product.getStockLevel() == null ? BigDecimal.ZERO : product.getStockLevel();
		product.setStockLevel(level.add(qty));
		getEntityManager().flush();
	}
}
