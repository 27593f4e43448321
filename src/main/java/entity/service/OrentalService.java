/*
 * Maps one rental line of a customer order (ORental) to and from DocumentDetailVO. loadFromVO
 * copies the VO onto the entity, converting times and amounts and resetting status to 0. setParent
 * links the line to its order and gives it a line number. getValueObject builds the VO back and
 * tags it as a hire line "H". Reference, site and location are read from the parent order, so on a
 * new line setParent must run before those are asked for.
 */
package entity.service;

import entity.CustOrder;
import entity.ORental;

import ie.galrirel.jpoint.web.DCSCache;

import java.sql.Time;
import java.util.Date;

import valueObject.DocumentDetailVO;

public class OrentalService extends DocumentLineService<ORental> {

	public OrentalService(ORental entity, DCSCache cache) {
		super(entity, cache);
	}

	/**
	 * Turns a java.util.Date into a SQL Time with the same milliseconds; null stays null, so an
	 * empty time clears the column.
	 */
	private static Time time(Date date) {
		return date == null ? null : new Time(date.getTime());
	}

	public void loadFromVO(DocumentDetailVO vo) {
		entity.setAssetReg(vo.getAssetRegister());
		entity.setPdesc(vo.getPlantDescriptionCode());
		entity.setReg(vo.getPlantRegisterCode());
		entity.setDateFrom(vo.getFromDate());
		entity.setTimeOut(time(vo.getFromTime()));
		entity.setDateDueBack(vo.getDateDueBack());
		entity.setTimeDueBack(time(vo.getTimeDueBack()));
		// Rental quantities are stored whole, so a VO quantity of 2.7 is truncated to 2.
		entity.setQty(vo.getQty().intValue());
		entity.setVcode(vo.getVatCode());
		entity.setChargePeriod(vo.getChargePeriod());
		entity.setStatus(0);
		entity.setOperator(vo.getOperatorId());
		entity.setRate(decimal(vo.getCalculatedChargeRate()));
		entity.setVat(decimal(vo.getVatAmount()));
		entity.setGoods(decimal(vo.getGoodsAmount()));
		entity.setDiscount(decimal(vo.getDiscountRate()));
	}

	public void setParent(Object parent) {
		entity.setCustOrder((CustOrder) parent);
		// Numbers the line after the rows already stored for that order: with 3 existing rows the
		// new line gets 4.
		Long lines = getEntityManager().createQuery("SELECT COUNT(d) FROM ORental d WHERE d.custOrder = :order", Long.class)
				.setParameter("order", parent).getSingleResult();
		entity.setLineNumber(lines.intValue() + 1);
	}

	public Object getParent() {
		return entity.getCustOrder();
	}

	/**
	 * The reference is order number, a slash, then line number, for example 1042/4.
	 */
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
		DocumentDetailVO vo = new DocumentDetailVO();
		vo.setDetailLineType("H");
		vo.setAssetRegister(entity.getAssetReg());
		vo.setPlantDescriptionCode(entity.getPdesc());
		vo.setPlantRegisterCode(entity.getReg());
		vo.setItemDescription(entity.getPdescBean().getDesc1());
		vo.setFromDate(entity.getDateFrom());
		vo.setFromTime(entity.getTimeOut());
		vo.setDateDueBack(entity.getDateDueBack());
		vo.setTimeDueBack(entity.getTimeDueBack());
		vo.setQty(entity.getQty().doubleValue());
		vo.setVatCode(entity.getVcode());
		vo.setChargePeriod(entity.getChargePeriod());
		vo.setOperatorId(entity.getOperator());
		vo.setCalculatedChargeRate(toDouble(entity.getRate()));
		vo.setVatAmount(toDouble(entity.getVat()));
		vo.setGoodsAmount(toDouble(entity.getGoods()));
		vo.setDiscountRate(toDouble(entity.getDiscount()));
		vo.setLocation(getLocation());
		return vo;
	}
}
