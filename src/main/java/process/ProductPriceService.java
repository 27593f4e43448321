/*
 * Prices one product type for one customer. getPrice fills in the master figures, then checks for
 * a promotional price, then a customer pricelist price, then a discount rate. It then picks the
 * selling price: promotion first, then customer pricelist, then the master price. The
 * ignoreDiscount flag, set by the promotion and pricelist steps, decides whether the discount step
 * runs, so the steps must keep this order.
 */
package process;

import entity.Cust;
import entity.DiscStruct;
import entity.Pricelist;
import entity.ProductType;
import entity.service.CustomerService;
import entity.service.ProductTypeService;

import java.math.BigDecimal;

import valueObject.ProductPriceVO;

public class ProductPriceService {
	private ProductTypeService ptService;
	private ProductType productType;
	private ProductPriceVO productVO;
	private Boolean discountable;
	private Boolean checkPricelistDiscount;
	private Boolean ignoreDiscount;
	private Cust customerEntity;
	private CustomerService customerService;
	
	public ProductPriceService(Cust cust, ProductTypeService svc) {
		ptService = svc;
		productVO = new ProductPriceVO();
		productType = svc.getProductType();
		customerEntity = cust;
		customerService = new CustomerService(cust, ptService.getSessionCache());
	}
	
	public ProductPriceVO getPrice() {
		initialiseValueObject();
		checkForPromotionPrice();
		checkCustomerPriceList();
		getDiscountDetails();
		workOutSellingPrice();
		
		return productVO;
	}

	private void initialiseValueObject() {
		productVO.setProductTypePlu(productType.getPlu());
		productVO.setProductCode(productType.getProductBean().getCod());
		productVO.setCostPrice(new Double(productType.getCurrCostPrice().doubleValue()));
		productVO.setMasterSellingPrice(new Double(productType.getCurrSellPrice().doubleValue()));
		productVO.setVatCode(productType.getProductBean().getVcode());
		productVO.setVatRate(new Double(productType.getProductBean().getVatBean().getRate().doubleValue()));
		productVO.setProductDescription(productType.getProductBean().getDescription());
		productVO.setStockUnit(productType.getProductBean().getStockUnit());
		productVO.setCustomerSellingPrice(null);
		productVO.setPromotionSellingPrice(null);
		// Both flags are reset on every getPrice call.
		ignoreDiscount = false;
		checkPricelistDiscount = false;
	}
	
	/**
	 * A product-type promotion is checked before a product-level one, and either one turns the
	 * discount step off.
	 */
	private void checkForPromotionPrice() {
		if (ptService.onPromotion()) {
			productVO.setPromotionSellingPrice(new Double(ptService.getPromotionalPrice().doubleValue()));
			ignoreDiscount = true;
		} else if (ptService.productOnPromotion()){
			productVO.setPromotionSellingPrice(new Double(ptService.getProductPromotionalPrice().doubleValue()));
			ignoreDiscount = true;
		} else {
			productVO.setPromotionSellingPrice(null);
		}
	}

	/**
	 * The lookup tries the product type on the list, then the product on the list, then the
	 * product type on the parent list, then the product on the parent list.
	 */
	private void checkCustomerPriceList() {
		CustomerService customerEntityService = new CustomerService(customerEntity, ptService.getSessionCache());
		if (customerEntityService.hasSalesPricelist()) {
			Pricelist customerPricelist = customerEntityService.getSalesPricelist();
			checkPricelistDiscount = true;
			if (ptService.onPricelist(customerPricelist)) {
				productVO.setCustomerSellingPrice(new Double(ptService.getPricelistDetail(customerPricelist).getSellPrice().doubleValue()));
			} else if (ptService.productOnPricelist(customerPricelist)) {
				productVO.setCustomerSellingPrice(new Double(ptService.getProductPricelistDetail(customerPricelist).getSellPrice().doubleValue()));
			} else if (ptService.onParentPricelist(customerPricelist)) {
				productVO.setCustomerSellingPrice(new Double(ptService.getParentPricelistDetail(customerPricelist).getSellPrice().doubleValue()));
			} else if (ptService.productOnParentPricelist(customerPricelist)) {
				productVO.setCustomerSellingPrice(new Double(ptService.getProductParentPricelistDet(customerPricelist).getSellPrice().doubleValue()));
			} else {
				productVO.setCustomerSellingPrice(null);
			}
			// A null or zero discountable marker turns the discount step off, even when no
			// pricelist price was found.
			if ((customerPricelist.getDiscountable() == null) || (customerPricelist.getDiscountable().intValue() == 0)) {
				ignoreDiscount = true;
			}
		} else {
			productVO.setCustomerSellingPrice(null);
		}
	}
	
	/**
	 * The department-group sales discount takes precedence over the department discount. Without a
	 * discount structure, the rate is 0.00.
	 */
	private void getDiscountDetails() {
		if (!ignoreDiscount) {
			DiscStruct discountStructure = customerService.getDiscountStructure();
			if (discountStructure != null) {
				if (ptService.getDeptGroupSalesDiscount(discountStructure) == null) {
					productVO.setDiscountRate(new Double(ptService.getDepartmentDiscount(discountStructure).doubleValue()));
				} else {
					productVO.setDiscountRate(new Double(ptService.getDeptGroupSalesDiscount(discountStructure).doubleValue()));
				}
			} else {
				productVO.setDiscountRate(0.00);
			}
		}
	}
	
	/**
	 * Price types are 1 for promotion, 2 for customer pricelist and 3 for master. The discount is
	 * only worked out for a pricelist price and is stored as a separate amount. For example, 19.99
	 * at 15 gives 2.9985, which rounds half-up to 3.00.
	 */
	private void workOutSellingPrice() {
		if (productVO.getPromotionSellingPrice() != null) {
			productVO.setSellingPrice(productVO.getPromotionSellingPrice());
			productVO.setPriceType(1);
		} else if (productVO.getCustomerSellingPrice() != null) {
			productVO.setSellingPrice(productVO.getCustomerSellingPrice());
			productVO.setPriceType(2);
			if (productVO.getDiscountRate() != null) {
				BigDecimal roundit = new BigDecimal((productVO.getCustomerSellingPrice().doubleValue() * productVO.getDiscountRate().doubleValue()) / 100.00);
				roundit = roundit.setScale(2, BigDecimal.ROUND_HALF_UP);
				productVO.setDiscount(roundit.doubleValue());
			}
		} else {
			productVO.setSellingPrice(productVO.getMasterSellingPrice());
			productVO.setPriceType(3);
		}
	}

}
