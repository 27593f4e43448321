/*
 * Maps a quotation's sale line (QSale) to and from DocumentDetailVO, keeping product type,
 * quantity, unit sell and goods. setParent attaches the line to a Quote with the next line number.
 * getValueObject builds an "S" line and looks up the product type for the product code and
 * description.
 */
package entity.service;

import entity.ProductType;
import entity.QSale;
import entity.Quote;

import ie.galrirel.jpoint.web.DCSCache;

import valueObject.DocumentDetailVO;

public class QsaleService extends DocumentLineService<QSale> {

	public QsaleService(QSale entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setProductType(vo.getProductTypeId());
		// Unlike hire lines, sale quantities stay decimal.
		entity.setQty(decimal(vo.getQty()));
		entity.setUnitSell(decimal(vo.getUnitSell()));
		entity.setGoods(decimal(vo.getGoodsAmount()));
	}

	public void setParent(Object parent) {
		entity.setQuote((Quote) parent);
		// With two sale lines already stored on the quote, this line gets number 3.
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM QSale d WHERE d.quote = :quote", Long.class)
				.setParameter("quote", parent).getSingleResult();
		entity.setLineNumber(lines.intValue() + 1);
	}

	public Object getParent() {
		return entity.getQuote();
	}

	public String getRef() {
		return entity.getQuote().getNumber() + "/" + entity.getLineNumber();
	}

	public Integer getSite() {
		return entity.getQuote().getSite();
	}

	/**
	 * The line holds no operator, so the session's operator is reported.
	 */
	public Integer getOperator() {
		return getOperatorNumber();
	}

	public Integer getLocation() {
		return entity.getQuote().getLocation();
	}

	public DocumentDetailVO getValueObject() {
		// The product code is read from the product that the looked-up type belongs to.
		ProductType product = getEntityManager().find(ProductType.class, entity.getProductType());
		DocumentDetailVO vo = new DocumentDetailVO();
		vo.setDetailLineType("S");
		vo.setProductTypeId(entity.getProductType());
		vo.setProductCode(product.getProductBean().getCod());
		vo.setItemDescription(product.getDescr());
		vo.setQty(entity.getQty().doubleValue());
		vo.setUnitSell(toDouble(entity.getUnitSell()));
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setLocation(getLocation());
		return vo;
	}
}
