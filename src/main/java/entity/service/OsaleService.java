/*
 * Maps one sale line of a customer order (OSale) to and from DocumentDetailVO. loadFromVO copies
 * prices, quantities, VAT code and discount as decimals and resets status to 0. setParent links
 * the line to its order with the next line number. getValueObject rebuilds an "S" line, looking up
 * the product type for its code and description. Reference, site and location come from the parent
 * order.
 */
package entity.service;

import entity.CustOrder;
import entity.OSale;
import entity.ProductType;

import ie.galrirel.jpoint.web.DCSCache;

import valueObject.DocumentDetailVO;

public class OsaleService extends DocumentLineService<OSale> {

	public OsaleService(OSale entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setProductType(vo.getProductTypeId());
		entity.setStdPrice(decimal(vo.getStandardPrice()));
		entity.setListPrice(decimal(vo.getListPrice()));
		entity.setUnitSell(decimal(vo.getUnitSell()));
		entity.setUnitCost(decimal(vo.getUnitCost()));
		entity.setQty(decimal(vo.getQty()));
		entity.setOriginalQty(decimal(vo.getOriginalQty()));
		entity.setVcode(vo.getVatCode());
		entity.setDiscount(decimal(vo.getDiscountRate()));
		entity.setInvoiceWhen(vo.getInvoiceFirstOrLast());
		entity.setOperator(vo.getOperatorId());
		entity.setStatus(0);
	}

	public void setParent(Object parent) {
		entity.setCustOrder((CustOrder) parent);
		// Counts the order's stored sale lines and adds one, so the first line on an order is
		// numbered 1.
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM OSale d WHERE d.custOrder = :order", Long.class)
				.setParameter("order", parent).getSingleResult();
		entity.setLineNumber(lines.intValue() + 1);
	}

	public Object getParent() {
		return entity.getCustOrder();
	}

	public String getRef() {
		return entity.getCustOrder().getNumber() + "/" + entity.getLineNumber();
	}

	public Integer getSite() {
		return entity.getCustOrder().getSite();
	}

	public Integer getOperator() {
		return entity.getOperator();
	}

	public Integer getLocation() {
		return entity.getCustOrder().getLocation();
	}

	public DocumentDetailVO getValueObject() {
		// The product type is fetched by its id; the product code comes from the product that this
		// type belongs to.
		ProductType product = getEntityManager().find(ProductType.class, entity.getProductType());
		DocumentDetailVO vo = new DocumentDetailVO();
		vo.setDetailLineType("S");
		vo.setProductTypeId(entity.getProductType());
		vo.setProductCode(product.getProductBean().getCod());
		vo.setItemDescription(product.getDescr());
		vo.setStandardPrice(toDouble(entity.getStdPrice()));
		vo.setListPrice(toDouble(entity.getListPrice()));
		vo.setUnitSell(toDouble(entity.getUnitSell()));
		vo.setUnitCost(toDouble(entity.getUnitCost()));
		vo.setQty(entity.getQty().doubleValue());
		vo.setOriginalQty(toDouble(entity.getOriginalQty()));
		vo.setVatCode(entity.getVcode());
		vo.setDiscountRate(toDouble(entity.getDiscount()));
		vo.setInvoiceFirstOrLast(entity.getInvoiceWhen());
		vo.setOperatorId(entity.getOperator());
		vo.setLocation(getLocation());
		return vo;
	}
}
