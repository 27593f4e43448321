/*
 * Looks up products for the client. A barcode scan returns one product type's description, prices
 * and stock level. A word search returns priced product lines that are ready to add to a document.
 * The search builds a cache from the login and finds the document's customer by depot and account
 * code. For each matching product type, it then combines the customer price, stock at this
 * location and at other locations, and a prepared document detail line.
 */
package ejb;

import entity.Barcode;
import entity.Cust;
import entity.ProductType;
import entity.dao.CustDao;
import entity.dao.JpaCustDao;
import entity.service.ProductTypeService;

import ie.galrirel.jpoint.web.DocumentDetailFactory;
import ie.galrirel.jpoint.web.Money;
import ie.torletec.hire.calc.PriceItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

import process.ProductPriceService;

import utils.JPAUtils;

import valueObject.DocumentVO;
import valueObject.LoginVO;
import valueObject.ProductPriceVO;
import valueObject.ProductVO;

@Stateless
@LocalBean
public class ProductService
{
	
	private Logger logger = Logger.getLogger(this.getClass());

	@PersistenceContext(unitName = "Together")
	private EntityManager em;
	
	public void persist(Object object) {
		em.persist(object);
	}

	public ProductService()
	{
	}
	
	/**
	 * Scan a barcode
	 * @param barcode
	 * @return
	 */
	public ProductVO scan(String barcode)
	{
		logger.debug("Scanning " + barcode);
		logger.info("Scanning " + barcode);
		System.out.println("Scanning " + barcode);

		ProductVO pvo = new ProductVO();
		// This text stays in place when no barcode matches, so the caller still gets a value
		// object rather than null.
		pvo.setProductTypeDescription("Barcode Not Found");

		List<Barcode> barcodes = em.createNamedQuery("Barcode.findByBarcode").setParameter("barcode", barcode).getResultList();

		if (barcodes.size() > 0)
		{
			logger.debug("Successful scan");
			// When several rows match the barcode, only the first one is used.
			Barcode bc = barcodes.get(0);
			pvo.setId(bc.getProductTypeBean().getNsuk());
			pvo.setProductDescription("Not Used");
			pvo.setProductTypeDescription(bc.getProductTypeBean().getDescr());
			pvo.setSellingPrice(bc.getProductTypeBean().getCurrSellPrice());
			pvo.setCostPrice(bc.getProductTypeBean().getCurrCostPrice());
			pvo.setStockLevel(bc.getProductTypeBean().getStockLevel());
		}
		logger.debug(pvo.getProductTypeDescription());
		return pvo;
	}
	
	public List<ProductPriceVO> getProducts(LoginVO login, DocumentVO document, String words)
	{
		// The cache holds the login, which later supplies the home currency and the quantity for
		// the price item.
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		cache.setLogin(login);

		// get the customer
		CustDao dao = new JpaCustDao();
		dao.setEntityManager(em);
		// Customer lookup uses the document's account depot and code, so the same product can be
		// priced differently for each document's customer.
		Cust customerEntity = dao.findByLocationCust(document.getAccountDepot(), document.getAccountCode());

		ArrayList<ProductPriceVO> returnList = new ArrayList<ProductPriceVO>();

		// Get list of products
		List<ProductType> searchResult = JPAUtils.buildProductTypeSearchQuery(em, words);
		
		for (ProductType item : searchResult)
		{
			// Get pricing and other detail for product
			ProductTypeService ptService = new ProductTypeService(item, cache);
			// Pricing combines the document's customer with the product type service for each
			// result.
			ProductPriceService priceService = new ProductPriceService(customerEntity, ptService);
			ProductPriceVO priceVO = priceService.getPrice();
			
			// Stock is split between the login location and every other location, and each figure
			// is converted to double for the value object.
			priceVO.setStockLevel(ptService.stockAtThisLocation(login.getLocation()).doubleValue());
			priceVO.setStockLevelOther(ptService.stockAtOtherLocations(login.getLocation()).doubleValue());
			
			// Price item for doc detail line
			Money.setBaseCurrency(cache.getLogin().getHomeCurrency(), cache);
			// The base currency is set from the login's home currency just before this item is
			// built from the quoted cost, selling price and discount, the product's vcode and the
			// login quantity.
			PriceItem priceItem = new PriceItem(
							new BigDecimal(priceVO.getCostPrice()),
							new BigDecimal(priceVO.getSellingPrice()),
							new BigDecimal(priceVO.getDiscountRate()),
							ptService.getProductBean().getVcode(),
				    		new BigDecimal(cache.getLogin().getQty()), 
							cache
            );

			// now get documentDetail entity for quick adding to job on client side
			priceVO.setDocumentDetail(DocumentDetailFactory.createNewProductDetailLine(cache, customerEntity, item, document, priceItem));
			
			// Add to list
			returnList.add(priceVO);
		}
		
		return returnList;
	}


}
