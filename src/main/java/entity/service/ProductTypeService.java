/*
 * Answers price, discount and stock questions for one ProductType with JPQL on the session's
 * entity manager. Every special-price lookup ends in salesPrice, chosen by pricelist (none means a
 * promotion) and by whether the row is keyed to the type or to its product; parent lookups go one
 * level up. Discounts reuse PdescService.discountDetail with typ "S". Stock is the sum of
 * StockMovement quantities grouped by location, and stockByLocation pairs those sums with a price
 * from ProductPriceService.
 */
package entity.service;

import entity.Cust;
import entity.Depot;
import entity.DiscStruct;
import entity.DiscStructDetail;
import entity.Pricelist;
import entity.Product;
import entity.ProductType;
import entity.SalesPrice;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Helper;
import ie.torletec.hire.calc.Day;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import process.ProductPriceService;

import valueObject.AvailSearchVO;
import valueObject.ProductPriceVO;

/**
 * A product type (a sellable variant of a product): special prices (SalesPrice rows valid today, for the type or
 * else for its product), sales discounts of a discount structure by the product's department group or department,
 * and stock by location (the sum of its stock movements there).
 */
public class ProductTypeService extends AbstractSessionCache {

	private ProductType entity;

	public ProductTypeService(ProductType productType, DCSCache cache) {
		entity = productType;
		setSessionCache(cache);
	}

	public ProductType getProductType() {
		return entity;
	}

	public Product getProductBean() {
		return entity.getProductBean();
	}

	/**
	 * Only rows valid today count: a null dateFrom or dateTo leaves that end open and both bounds
	 * are inclusive, so a row running from yesterday to today matches. Product-level rows must
	 * have no productType, so type-specific rows never answer a product lookup. With several
	 * matches, the first returned is used, since there is no ORDER BY.
	 */
	private SalesPrice salesPrice(Pricelist pricelist, boolean forProduct) {
		String query = "SELECT s FROM SalesPrice s WHERE "
				+ (pricelist == null ? "s.pricelist IS NULL" : "s.pricelist = :pl")
				+ (forProduct ? " AND s.product = :id AND s.productType IS NULL" : " AND s.productType = :id")
				+ " AND (s.dateFrom IS NULL OR s.dateFrom <= :today) AND (s.dateTo IS NULL OR s.dateTo >= :today)";
		TypedQuery<SalesPrice> q = getEntityManager().createQuery(query, SalesPrice.class)
				.setParameter("id", forProduct ? getProductBean().getId() : entity.getNsuk())
				.setParameter("today", new Day().getDate(), TemporalType.DATE);
		// The pl parameter exists in the query text only when a pricelist was given, so it is
		// bound only then.
		if (pricelist != null)
			q.setParameter("pl", pricelist.getNsuk());
		List<SalesPrice> found = q.getResultList();
		return found.isEmpty() ? null : found.get(0);
	}

	public boolean onPromotion() {
		return salesPrice(null, false) != null;
	}

	/**
	 * Runs the query again and reads its price, so call it only after onPromotion returned true;
	 * otherwise salesPrice yields null here.
	 */
	public BigDecimal getPromotionalPrice() {
		return salesPrice(null, false).getSellPrice();
	}

	public boolean productOnPromotion() {
		return salesPrice(null, true) != null;
	}

	public BigDecimal getProductPromotionalPrice() {
		return salesPrice(null, true).getSellPrice();
	}

	public boolean onPricelist(Pricelist pricelist) {
		return getPricelistDetail(pricelist) != null;
	}

	public SalesPrice getPricelistDetail(Pricelist pricelist) {
		return pricelist == null ? null : salesPrice(pricelist, false);
	}

	public boolean productOnPricelist(Pricelist pricelist) {
		return getProductPricelistDetail(pricelist) != null;
	}

	public SalesPrice getProductPricelistDetail(Pricelist pricelist) {
		return pricelist == null ? null : salesPrice(pricelist, true);
	}

	public boolean onParentPricelist(Pricelist pricelist) {
		return getParentPricelistDetail(pricelist) != null;
	}

	public SalesPrice getParentPricelistDetail(Pricelist pricelist) {
		return pricelist == null ? null : getPricelistDetail(pricelist.getParentPricelist());
	}

	public boolean productOnParentPricelist(Pricelist pricelist) {
		return getProductParentPricelistDet(pricelist) != null;
	}

	/**
	 * One level up only; a null pricelist or a null parent gives null.
	 */
	public SalesPrice getProductParentPricelistDet(Pricelist pricelist) {
		return pricelist == null ? null : getProductPricelistDetail(pricelist.getParentPricelist());
	}

	/** The sales discount for the product's department group, null when the structure has none. */
	public BigDecimal getDeptGroupSalesDiscount(DiscStruct discountStructure) {
		DiscStructDetail detail = PdescService.discountDetail(getSessionCache(), discountStructure, "S", getProductBean().getDeptGroup(), null);
		return detail == null ? null : detail.getDiscount();
	}

	/** The sales discount for the product's department, zero when the structure has none. */
	public BigDecimal getDepartmentDiscount(DiscStruct discountStructure) {
		DiscStructDetail detail = PdescService.discountDetail(getSessionCache(), discountStructure, "S", null, getProductBean().getDept());
		return detail == null ? Helper.ZERO : detail.getDiscount();
	}

	/**
	 * locationTest and location must agree: a fragment naming :loc needs a non-null location,
	 * while "" with null covers every location. Each row holds a location and the SUM of its
	 * movement quantities.
	 */
	private List<Object[]> stockRows(String locationTest, Integer location) {
		TypedQuery<Object[]> q = getEntityManager().createQuery(
				"SELECT m.location, SUM(m.qty) FROM StockMovement m WHERE m.productType = :pt" + locationTest
						+ " GROUP BY m.location ORDER BY m.location", Object[].class)
				.setParameter("pt", entity.getNsuk());
		if (location != null)
			q.setParameter("loc", location);
		return q.getResultList();
	}

	/**
	 * Adds the per-location sums starting from Helper.ZERO, so an empty result gives that zero.
	 */
	private static BigDecimal total(List<Object[]> rows) {
		BigDecimal total = Helper.ZERO;
		for (Object[] row : rows)
			total = total.add((BigDecimal) row[1]);
		return total;
	}

	public BigDecimal stockAtThisLocation(Integer location) {
		return total(stockRows(" AND m.location = :loc", location));
	}

	public BigDecimal stockAtOtherLocations(Integer location) {
		// With sums of 5 at location 1 and 3 at location 2, passing 1 gives 3 here and 5 from
		// stockAtThisLocation.
		return total(stockRows(" AND m.location <> :loc", location));
	}

	/** Stock at each location holding any, priced for the customer. */
	public List<AvailSearchVO> stockByLocation(Integer customerId) {
		// The price is computed once for the customer and copied onto every location row.
		ProductPriceVO price = new ProductPriceService(getEntityManager().find(Cust.class, customerId), this).getPrice();
		List<AvailSearchVO> list = new ArrayList<AvailSearchVO>();
		for (Object[] row : stockRows("", null)) {
			BigDecimal qty = (BigDecimal) row[1];
			// Locations whose movements cancel out to zero are skipped; negative sums are kept.
			if (qty.signum() == 0)
				continue;
			Depot depot = getEntityManager().find(Depot.class, row[0]);
			AvailSearchVO vo = new AvailSearchVO();
			vo.setProductTypeId(entity.getNsuk());
			vo.setPdesc(entity.getPlu());
			vo.setPlantDescription(entity.getDescr());
			vo.setLocation((Integer) row[0]);
			// A location with no Depot row gets a null description.
			vo.setLocationDescription(depot == null ? null : depot.getDescr());
			// intValue drops any fractional part, so 2.5 becomes 2.
			vo.setQtyAvailable(qty.intValue());
			vo.setQtyOnHire(0);
			vo.setQtyOther(0);
			vo.setPrice(price.getSellingPrice());
			vo.setDiscount(BigDecimal.valueOf(price.getDiscount()));
			list.add(vo);
		}
		return list;
	}
}
