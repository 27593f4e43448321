/*
 * Looks up hire rates, discounts and availability for one Pdesc. Every rate lookup ends in
 * findRates, which scans the entity's Hrate list: pricelist lookups pass the pricelist nsuk and
 * any tender, standard lookups pass no pricelist and tender STANDARD, and package variants add the
 * package code. Parent lookups go one level up through getParentPricelist. discountDetail is
 * shared with ProductTypeService for sales discounts, and availability either counts singles or
 * sums Pavail quantities, depending on the Pdesc type.
 */
package entity.service;

import entity.DiscStruct;
import entity.DiscStructDetail;
import entity.Hrate;
import entity.Pavail;
import entity.Pdesc;
import entity.Pricelist;
import entity.Single;
import entity.dao.JpaPdescDao;
import entity.dao.PdescDao;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A plant description with its hire rates and availability. Rates (Hrate) belong to a pricelist when
 * their pricelist column holds its nsuk; the standard rates have tender STANDARD and no pricelist;
 * package rates carry the package code in hirePackage.
 */
public class PdescService extends AbstractSessionCache {

	public static final String STANDARD = "STANDARD";

	private Pdesc entity;

	public PdescService(Pdesc pdesc, DCSCache cache) {
		entity = pdesc;
		setSessionCache(cache);
	}

	public Pdesc getEntity() {
		return entity;
	}

	public boolean isPackage() {
		return "P".equals(entity.getTyp());
	}

	/**
	 * Returns the first matching rate in list order. A null pricelistId matches only rates with no
	 * pricelist, a null tender matches any tender, and a null hirePackage matches only rates
	 * without a package, so plain pricelist lookups never return package rates.
	 */
	private Hrate findRates(Integer pricelistId, String tender, String hirePackage) {
		for (Hrate rate : entity.getHireRates()) {
			boolean samePricelist = pricelistId == null ? rate.getPricelist() == null : pricelistId.equals(rate.getPricelist());
			boolean sameTender = tender == null || tender.equals(rate.getTender());
			boolean samePackage = hirePackage == null ? rate.getHirePackage() == null : hirePackage.equals(rate.getHirePackage());
			if (samePricelist && sameTender && samePackage)
				return rate;
		}
		return null;
	}

	public boolean onPricelist(Pricelist pricelist) {
		return getPricelistRates(pricelist) != null;
	}

	public Hrate getPricelistRates(Pricelist pricelist) {
		return getPackagePricelistRates(pricelist, null);
	}

	public boolean onParentPricelist(Pricelist pricelist) {
		return getParentPricelistRates(pricelist) != null;
	}

	public Hrate getParentPricelistRates(Pricelist pricelist) {
		return getPackageParentPricelistRates(pricelist, null);
	}

	public Hrate getStandardRates() {
		return findRates(null, STANDARD, null);
	}

	public boolean packageOnPricelist(Pricelist pricelist, String hirePackage) {
		return getPackagePricelistRates(pricelist, hirePackage) != null;
	}

	public Hrate getPackagePricelistRates(Pricelist pricelist, String hirePackage) {
		return pricelist == null ? null : findRates(pricelist.getNsuk(), null, hirePackage);
	}

	public boolean packageOnParentPricelist(Pricelist pricelist, String hirePackage) {
		return getPackageParentPricelistRates(pricelist, hirePackage) != null;
	}

	/**
	 * Goes exactly one level up: a null pricelist or a null parent gives null, and a grandparent
	 * is never consulted.
	 */
	public Hrate getPackageParentPricelistRates(Pricelist pricelist, String hirePackage) {
		return pricelist == null ? null : getPackagePricelistRates(pricelist.getParentPricelist(), hirePackage);
	}

	public Hrate getStandardPackageRates(String hirePackage) {
		return findRates(null, STANDARD, hirePackage);
	}

	/**
	 * A Pdesc with no department group gets null, because discountDetail returns null when both
	 * codes are null.
	 */
	public DiscStructDetail getDeptGroupHireDiscountDetail(DiscStruct discountStructure) {
		return discountDetail(getSessionCache(), discountStructure, "H", entity.getDeptGroup(), null);
	}

	public DiscStructDetail getDepartmentHireDiscountDetail(DiscStruct discountStructure) {
		return discountDetail(getSessionCache(), discountStructure, "H", null, entity.getDept());
	}

	/**
	 * The discount structure's line for hire (H) or sales (S) items of a department group, or of a department
	 * when dept is given; null when there is none.
	 */
	static DiscStructDetail discountDetail(DCSCache cache, DiscStruct discountStructure, String typ, String deptGroup, String dept) {
		// When dept is given it wins and deptGroup is ignored. A group-only lookup also requires
		// d.dept IS NULL, so department-specific rows never answer for a group. The query has no
		// ORDER BY, so when several rows match, the first one returned is used.
		if (deptGroup == null && dept == null)
			return null;
		String query = "SELECT d FROM DiscStructDetail d WHERE d.discStruct = :ds AND d.typ = :typ AND "
				+ (dept == null ? "d.deptGroup = :code AND d.dept IS NULL" : "d.dept = :code");
		List<DiscStructDetail> details = cache.getEntityManager().createQuery(query, DiscStructDetail.class)
				.setParameter("ds", discountStructure.getNsuk())
				.setParameter("typ", typ)
				.setParameter("code", dept == null ? deptGroup : dept)
				.getResultList();
		return details.isEmpty() ? null : details.get(0);
	}

	public List<Pavail> getAvailabilityListForLocation(Integer location) {
		List<Pavail> list = new ArrayList<Pavail>();
		for (Pavail avail : entity.getAvailabilty()) {
			// location must not be null, since equals is called on it.
			if (location.equals(avail.getLocation()))
				list.add(avail);
		}
		return list;
	}

	public List<Single> getSinglesForLocation(Integer location) {
		List<Single> list = new ArrayList<Single>();
		for (Single single : entity.getSingles()) {
			if (location.equals(single.getDepot()))
				list.add(single);
		}
		return list;
	}

	/**
	 * The quantity available (status 1) at a location: singles in the depot, or the model's availability there.
	 */
	public Integer getAvailabilityForLocation(Integer location) {
		int available = 0;
		// Type "S" counts each single in the depot whose stat is PLANT_AVAILABLE; other types add
		// up the Pavail quantities with that stat. For rows of qty 3 available, qty 2 with another
		// stat, and null qty available, the result is 3.
		if ("S".equals(entity.getTyp())) {
			for (Single single : getSinglesForLocation(location)) {
				if (single.getStat() != null && single.getStat().intValue() == DocumentLineService.PLANT_AVAILABLE)
					available++;
			}
		} else {
			for (Pavail avail : getAvailabilityListForLocation(location)) {
				if (avail.getStat() != null && avail.getStat().intValue() == DocumentLineService.PLANT_AVAILABLE && avail.getQty() != null)
					available += avail.getQty().intValue();
			}
		}
		return available;
	}

	/**
	 * Loads the Pdesc by code through JpaPdescDao on the cache's entity manager and then counts as
	 * above; the code must match a Pdesc.
	 */
	public static Integer getAvailabilityForLocation(String pdescCode, Integer location, DCSCache cache) {
		PdescDao dao = new JpaPdescDao();
		dao.setEntityManager(cache.getEntityManager());
		return new PdescService(dao.findByPdescCode(pdescCode), cache).getAvailabilityForLocation(location);
	}
}
