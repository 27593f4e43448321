/*
 * Maps a quotation's hire line (QRental) to and from DocumentDetailVO, keeping only plant
 * description, quantity, rate and goods. setParent ties the line to its Quote and numbers it after
 * the existing lines. Reference, site and location then come from that quote.
 */
package entity.service;

import entity.QRental;
import entity.Quote;

import ie.galrirel.jpoint.web.DCSCache;

import valueObject.DocumentDetailVO;

public class QrentalService extends DocumentLineService<QRental> {

	public QrentalService(QRental entity, DCSCache cache) {
		super(entity, cache);
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setPdesc(vo.getPlantDescriptionCode());
		// Quantity is stored whole, so 1.5 becomes 1.
		entity.setQty(vo.getQty().intValue());
		entity.setRate(decimal(vo.getCalculatedChargeRate()));
		entity.setGoods(decimal(vo.getGoodsAmount()));
	}

	public void setParent(Object parent) {
		entity.setQuote((Quote) parent);
		// The line number is the count of the quote's stored hire lines plus one.
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM QRental d WHERE d.quote = :quote", Long.class)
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
	 * Quote lines hold no operator, so the session's operator is returned.
	 */
	public Integer getOperator() {
		return getOperatorNumber();
	}

	public Integer getLocation() {
		return entity.getQuote().getLocation();
	}

	public DocumentDetailVO getValueObject() {
		DocumentDetailVO vo = new DocumentDetailVO();
		vo.setDetailLineType("H");
		vo.setPlantDescriptionCode(entity.getPdesc());
		vo.setItemDescription(entity.getPdescBean().getDesc1());
		vo.setQty(entity.getQty().doubleValue());
		vo.setCalculatedChargeRate(toDouble(entity.getRate()));
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setLocation(getLocation());
		return vo;
	}
}
