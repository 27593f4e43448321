/*
 * Stateless bean that prices a product for a customer by building a ProductPriceService from the
 * customer and product type service and returning its result.
 */
package ejb;

import entity.Cust;
import entity.service.ProductTypeService;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import process.ProductPriceService;

import valueObject.ProductPriceVO;

/**
 * Wrapper for ProductPriceService
 *
 */
@Stateless
@LocalBean
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ProductPriceWrapper {

        // Service used to retrieve price from.
        private ProductPriceService priceService;


        public ProductPriceVO getPrice(Cust cust, ProductTypeService svc)
        {
            // Each call builds a fresh service and stores it in the field, replacing the one from
            // any earlier call.
            priceService = new ProductPriceService(cust, svc);
            return priceService.getPrice();
        }
}
