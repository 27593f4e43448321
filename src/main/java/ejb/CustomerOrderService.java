/*
 * Creates a customer order and its detail rows from one order value object. createOrder resolves
 * the work site and the contact, creating either one when its id is zero, then persists the order
 * header, flushes it and refreshes it. It then adds a hire line, with its own charge line, for
 * each hire item, and a sales line for each sales item. Both kinds of line share one running
 * number in orderLineNumber, which createOrder resets before the loops. The header is detached at
 * the end.
 */
package ejb;

import entity.ChargeLine;
import entity.Contact;
import entity.Cust;
import entity.CustOrder;
import entity.Custsite;
import entity.ORental;
import entity.OSale;
import entity.Pdesc;
import entity.ProductType;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import valueObject.AndroidDeviceVO;
import valueObject.CustOrderHireVO;
import valueObject.CustOrderSalesVO;
import valueObject.CustomerContactVO;
import valueObject.CustomerOrderVO;
import valueObject.CustomerSiteVO;
import valueObject.HratesVO;

@Stateless
@LocalBean
public class CustomerOrderService {

  private Logger logger = Logger.getLogger(this.getClass());
  @PersistenceContext(unitName = "Together")
  private EntityManager em;
  @EJB
  GeneralService generalSvc = null;
  @EJB
  CustomerService customerSvc = null;
  @EJB
  PlantService plantSvc = null;
  private Integer orderLineNumber = 0;

  public Boolean createOrder(CustomerOrderVO aOrderVO) {
    logger.debug("Creating Order " + aOrderVO.getOrderNumber() + " for " + aOrderVO.getCustomer().getName());

    // create or assign the work site
    Integer siteNumber = null;
    // A site id of zero marks a new site. The new site's id is written back into the value object
    // so the coordinate update below targets the created row.
    if (aOrderVO.getSite().getId() == 0) {
      logger.debug("Creating customer site ");
      CustomerSiteVO site = aOrderVO.getSite();
      Custsite csite = customerSvc.createSite(aOrderVO.getCustomer().getId(), site.getDescription(), site.getAdd1());
      csite.setPhone(site.getPhone());
      em.persist(csite);
      logger.debug("Site number " + csite.getSite() + " created");
      siteNumber = csite.getSite();
      aOrderVO.getSite().setId(csite.getId()); // this makes the site assigned to the order reflect the fact that it has been created.
    } else {
      siteNumber = aOrderVO.getSite().getSiteNumber();
    }
    
    // compareTo ignores scale, so a latitude of 0, 0.0 or 0.00 alike skips the coordinate update.
    if (aOrderVO.getSite().getLat().compareTo(new BigDecimal("0.00")) != 0) {
      logger.debug("Updating Site Coordinates for " + aOrderVO.getSite().getDescription());
      customerSvc.updateSiteCoordinates(aOrderVO.getSite().getId(), aOrderVO.getSite().getLat(), aOrderVO.getSite().getLng());
    }

    // create or assign the contact
    Integer contactId = null;
    // Same rule as the site: an nsuk of zero means the contact is created, and the new contact's
    // nsuk becomes the order contact.
    if (aOrderVO.getContact().getNsuk() == 0) {
      logger.debug("Creating customer contact " + aOrderVO.getContact().getNam() + " for " + aOrderVO.getCustomer().getName());
      CustomerContactVO contactVO = aOrderVO.getContact();
      Contact contact = customerSvc.createContact(aOrderVO.getCustomer().getId(), contactVO);
      contactId = contact.getNsuk();
    } else {
      contactId = aOrderVO.getContact().getNsuk();
    }

    CustOrder order = new CustOrder();
    AndroidDeviceVO adev = aOrderVO.getDevice();
    // With no device, the location stays unset and the depot comes from the customer record
    // instead.
    if (adev == null) {
      System.out.println("The device is null");
    } else {
      order.setLocation(adev.getDepot());
    }
    order.setNumber(generalSvc.getNextDocumentNumber("CUST_ORDER"));
    order.setDepot(adev == null ? em.find(Cust.class, aOrderVO.getCustomer().getId()).getDepot() : adev.getDepot());
    order.setAccountCode(aOrderVO.getCustomer().getCust()); // TBA find valid contact number/site for customer if none provided
    order.setCustomerContact(contactId);  // as above
    order.setSite(siteNumber);  // as above
    order.setOrderNo(aOrderVO.getOrderNumber());  // from customer
    // One DateTime supplies both the entry date and the entry time, so the two describe the same
    // instant.
    DateTime now = new DateTime();
    order.setDateEntered(now.toDate());
    order.setTimeEntered(new java.sql.Time(now.getMillis()));
    order.setDateFrom(aOrderVO.getFromdate());
    // The from and to times pass through DateTime to get milliseconds for the java.sql.Time
    // values.
    order.setTimeFrom(new java.sql.Time(new DateTime(aOrderVO.getFromTime()).getMillis()));
    order.setDateTo(aOrderVO.getToDate());
    order.setTimeTo(new java.sql.Time(new DateTime(aOrderVO.getToTime()).getMillis()));
    order.setStatus(0);
    order.setOperator(1);				// TBA def demo user


    em.persist(order);
    // Refreshing after the flush loads values the database assigned before any detail line refers
    // to the order.
    em.flush();  // force the order number to be assigned
    em.refresh(order);
    logger.debug("Customer Order Number " + order.getNumber() + " created for customer " + aOrderVO.getCustomer().getName());

    orderLineNumber = 0;
    // step through the order details creating the database entities.
    Iterator<CustOrderHireVO> hiter = aOrderVO.getHires().iterator();
    while (hiter.hasNext()) {
      CustOrderHireVO cohVO = hiter.next();
      createCustomerOrderHireDetail(order, cohVO);
    }

    Iterator<CustOrderSalesVO> siter = aOrderVO.getSales().iterator();
    while (siter.hasNext()) {
      CustOrderSalesVO cosVO = siter.next();
      createCustomerOrderSalesDetail(order, cosVO);
    }

    // Detaching after the final flush means later changes to this object are not written back.
    em.persist(order);  // fire the cascading update to the details
    em.flush();  // this being needed to make sales and hire details persisted and assigned id's
    em.detach(order);

    return true;
  }

  /**
   * Standard, list and unit sell prices all start at the product's selling price. Quantity is cut
   * to a whole number by intValue; for example, 2.7 becomes 2. Operator and status are copied from
   * the order header.
   */
  private OSale createCustomerOrderSalesDetail(CustOrder aOrder, CustOrderSalesVO aCustOrderSalesVO) {
    logger.debug("Creating customer order sales detail for order " + aOrder.getNumber());
    OSale os = new OSale();
    os.setCustOrder(aOrder);
    orderLineNumber++;
    os.setLineNumber(orderLineNumber);
    os.setProductType(aCustOrderSalesVO.getProduct().getId());
    os.setStdPrice(aCustOrderSalesVO.getProduct().getSellingPrice()); // TBA customer discount here
    os.setListPrice(os.getStdPrice());
    os.setUnitSell(os.getStdPrice());
    os.setUnitCost(aCustOrderSalesVO.getProduct().getCostPrice());
    os.setQty(new BigDecimal(aCustOrderSalesVO.getQty().intValue()));
    os.setOriginalQty(new BigDecimal(aCustOrderSalesVO.getQty().intValue()));
    ProductType pt = em.find(ProductType.class, aCustOrderSalesVO.getProduct().getId());
    os.setVcode(pt.getProductBean().getVcode());
    os.setDiscount(new BigDecimal("0.00"));
    os.setInvoiceWhen("N");  // 'Invoice', 'Not Invoiced' fixed flag "I" or "N"
    os.setOperator(aOrder.getOperator());
    os.setStatus(aOrder.getStatus());
    em.persist(os);
    return os;
  }

  /**
   * Each hire line copies the order's from and due-back dates and times, takes its vcode and
   * charge period from the plant description, links by nsuk to a new charge line, and starts with
   * all money fields at zero.
   */
  private ORental createCustomerOrderHireDetail(CustOrder aOrder, CustOrderHireVO aCustOrderHireVO) {
    logger.debug("Creating customer order rental detail for order " + aOrder.getNumber());
    ORental or = new ORental();
    or.setCustOrder(aOrder);
    orderLineNumber++;
    or.setLineNumber(orderLineNumber);
    or.setAssetReg("H"); // fixed flag for hire order
    or.setPdesc(aCustOrderHireVO.getPdesc().getPdesc());
    or.setDateFrom(aOrder.getDateFrom());
    or.setTimeOut(aOrder.getTimeFrom());
    or.setDateDueBack(aOrder.getDateTo());
    or.setTimeDueBack(aOrder.getTimeTo());
    or.setQty(aCustOrderHireVO.getQty());
    Pdesc pdescEntity = em.find(Pdesc.class, aCustOrderHireVO.getPdesc().getId());
    or.setVcode(pdescEntity.getVcode());
    or.setChargePeriod(pdescEntity.getHireperiod());

    // get the charging sheet for this hire job
    ChargeLine cl = createChargeLine(aOrder, pdescEntity);
    or.setChargeLine(cl.getNsuk());
    or.setStatus(aOrder.getStatus());
    or.setRate(new BigDecimal("0.00"));
    or.setVat(new BigDecimal("0.00"));
    or.setGoods(new BigDecimal("0.00"));
    or.setDiscount(new BigDecimal("0.00"));
    em.persist(or);
    return or;
  }

  /**
   * Copies the order's date range and the plant description's hire period and code. It then fills
   * each rate from the hire rates for the customer's tender, and fixes month and weekend at zero.
   */
  private ChargeLine createChargeLine(CustOrder aOrder, Pdesc aPdesc) {
    logger.debug("Creating Charge Line for order " + aOrder.getOrderNo() + " for plant description " + aPdesc.getDesc1());
    ChargeLine cl = new ChargeLine();
    cl.setDateFrom(aOrder.getDateFrom());
    cl.setDateTo(aOrder.getDateTo());
    cl.setPeriod(aPdesc.getHireperiod());
    cl.setPdesc(aPdesc.getCod());

    // find the hire rates for this customer and this plant description
    {
      HratesVO hvo = plantSvc.getRatesByTender(aPdesc.getId(), aOrder.getCustomerBean().getTender());
      // BigDecimal.valueOf uses the double's shortest string form, so 12.50 is stored as 12.5.
      cl.setMinCharge(BigDecimal.valueOf(hvo.getMinCharge().doubleValue()));
      cl.setHr(BigDecimal.valueOf(hvo.getHr().doubleValue()));
      cl.setHalfDay(BigDecimal.valueOf(hvo.getHalfDay().doubleValue()));
      cl.setSame(BigDecimal.valueOf(hvo.getSame().doubleValue()));
      cl.setDay1(BigDecimal.valueOf(hvo.getDay1().doubleValue()));
      cl.setDay2(BigDecimal.valueOf(hvo.getDay2().doubleValue()));
      cl.setDay3(BigDecimal.valueOf(hvo.getDay3().doubleValue()));
      cl.setDay4(BigDecimal.valueOf(hvo.getDay4().doubleValue()));
      cl.setDay5(BigDecimal.valueOf(hvo.getDay5().doubleValue()));
      cl.setDay6(BigDecimal.valueOf(hvo.getDay6().doubleValue()));
      cl.setWeek(BigDecimal.valueOf(hvo.getWeek().doubleValue()));
      cl.setMonth(new BigDecimal("0.0"));
      cl.setWeekend(new BigDecimal("0.00"));
    }
    em.persist(cl);
    return cl;
  }

  @PostConstruct
  private void postConstruct() {
    logger.info("Customer Order Service Constructed ....................................");
  }
}
