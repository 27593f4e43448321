/*
 * Counts the chargeable days of a hire line between two dates under a policy looked up by name
 * from the hire header or, failing that, from the customer. A ChargeableDay built for each
 * calculation decides which dates may be charged. A weekly cap from the policy limits the charges
 * within each run of seven days. The last day follows return rules when the return flag is set.
 * Otherwise the last day fixes an end date and records the final week's charges on the line.
 */
package ie.torletec.hire.calc;

import entity.Policy;
import entity.dao.JpaPolicyDao;
import entity.dao.PolicyDao;
import entity.service.PolicyService;

import ie.galrirel.jpoint.web.AbstractSessionCache;
import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.HireHeader;
import ie.galrirel.jpoint.web.HireLineHowManyDays;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

public class HireCalculationSimple extends AbstractSessionCache{

    private Logger logger = Logger.getLogger(getClass().getName());
    
    @PersistenceContext(unitName = "Together")
    private EntityManager em;
    private PolicyDao policyDao;
    
    public int beanId;
    
    boolean returning;
    
    Policy policy;
    
    PolicyService policyService;
    
    String calendarName;
    
    Calendar endDate;
    
    private int alreadyCharged;
    
   
    private ChargeableDay chargeableDay;

    public void persist(Object object) {
        getEntityManager().persist(object);
    }
    
    /**
     * setHeader looks the policy up through policyDao, so initDao has to run before it.
     */
    public HireCalculationSimple(HireHeader header, DCSCache cache) {
        setSessionCache(cache);
        initDao();
        setHeader(header);
    }
    
    private void initDao() {
        policyDao = new JpaPolicyDao();
        policyDao.setEntityManager(getEntityManager());
    }
    
    public int getDaysCharged(HireLineHowManyDays line) {
        // Charges from the line's own dates up to now
        return calculateChargeableDays(
                line,
                line.getDateStarted(),
                line.getDateFrom(),
                new Date());
    }
    
    /**
     * The start date is only used when a ChargeableDay has to be built for this call.
     */
    public int getDaysCharged(HireLineHowManyDays line, Date start, Date from, Date to) {
        return calculateChargeableDays(line, start, from, to);
    }
    
    /**
     * Walks from `from` to `to`, both days included, and charges each chargeable day while the
     * weekly cap allows. Example: cap 5, every day chargeable, Monday to the following Monday, not
     * returning, setting off. Days one to five are charged and days six and seven hit the cap. The
     * count then resets, and day eight (the last) is not charged, giving 5.
     */
    private int calculateChargeableDays(HireLineHowManyDays line, Date start, Date from, Date to) {
        int MAXCHARGEDAYS_IN_WEEK = policy.getMaxCharge();
        int WEEKDAYS = 1;
        int CHARGEABLE_DAYS = 0;
        int CHARGED_THIS_WEEK = 0;
        
        Day fromDay = new Day(from);
        Day toDay = new Day(to);
        
        // Starts as the current moment and only the non-return last-day branch moves it. After a
        // returning calculation, or a range where `from` is after `to`, getEndDate gives the time
        // this call began.
        endDate = Calendar.getInstance();
        
        // Built lazily and cleared at the end of the calculation, so a ChargeableDay set
        // beforehand serves one calculation only.
        if (chargeableDay == null) {
            setChargeableDay(ChargeableDayFactory.createChargeableDay(policy, start, calendarName, getSessionCache()));
        }
        
        while (fromDay.compareTo(toDay) < 1) {
            
            // last day of the period
            if (fromDay.compareTo(toDay) == 0) {
                if (isReturn()) {
                    
                    // The CHARGEABLE_DAYS == 0 clause lets the first chargeable day through even
                    // when the cap is 0, so a zero cap charges at most one day overall.
                    if (chargeableDay.isChargeableDay(fromDay) && (CHARGED_THIS_WEEK < MAXCHARGEDAYS_IN_WEEK || CHARGEABLE_DAYS == 0)) {
                        
                        // The policy may charge every return day outright; otherwise the day is
                        // charged only if it passes the flexitime test.
                        if (policyService.chargeReturnDay()) {
                            CHARGEABLE_DAYS++;
                            CHARGED_THIS_WEEK++;
                        } else if (chargeForReturnDay(from, to, policy.getFlexiTime())) {
                            CHARGEABLE_DAYS++;
                            CHARGED_THIS_WEEK++;
                        }
                    }
                } else {
                    Calendar fromDate = Calendar.getInstance();
                    fromDate.setTime(from);
                    Day endDay = new Day();
                    // With this setting on, the last day can be charged and the end date moves to
                    // the day after it; with it off, the last day is free and the end date is that
                    // day.
                    if (policyService.ifSettingFromDateToDateAfterCalc()) {
                        if (chargeableDay.isChargeableDay(fromDay) && (CHARGED_THIS_WEEK < MAXCHARGEDAYS_IN_WEEK || CHARGEABLE_DAYS == 0)) {
                            CHARGEABLE_DAYS++;
                            CHARGED_THIS_WEEK++;
                        }
                        endDay = new Day(toDay.addDays(1));
                    }
                    else {
                        endDay = new Day(toDay);
                    }
                        
                    endDate.setTime(endDay.getDate());
                    // The end date keeps the clock time of `from`, so a hire begun at 14:30 also
                    // ends at 14:30.
                    endDate.set(Calendar.HOUR_OF_DAY, fromDate.get(Calendar.HOUR_OF_DAY));
                    endDate.set(Calendar.MINUTE, fromDate.get(Calendar.MINUTE));
                    endDate.set(Calendar.SECOND, fromDate.get(Calendar.SECOND));
                    
                    line.setAlreadyCharged(CHARGED_THIS_WEEK); // days already charged in the current week
                }

            } else {//new day

                if (chargeableDay.isChargeableDay(fromDay) && (CHARGED_THIS_WEEK < MAXCHARGEDAYS_IN_WEEK || CHARGEABLE_DAYS == 0)) {
                    CHARGEABLE_DAYS++;
                    CHARGED_THIS_WEEK++;
                }
            }
            
            fromDay = fromDay.addDays(1);
                        
            // Weeks are counted from `from`, not by the calendar: the weekly count resets after
            // every seventh day walked.
            if (WEEKDAYS == 7) {
                //new week
                WEEKDAYS = 1;
                CHARGED_THIS_WEEK = 0;
            }
            else {
                WEEKDAYS++;
            }
        }     
        
        setChargeableDay(null);
        return CHARGEABLE_DAYS;
    }
    
    /**
     * A same-day hire always pays for the return day. Otherwise only hours and minutes are
     * compared. Example: from 09:00 (540) plus flexitime 01:30 (90) gives 630, which is at least
     * 10:00 (600), so the day is free; a return at 11:00 (660) is charged.
     */
    private boolean chargeForReturnDay(Date from, Date to, Date flexitime) {
        Day fromDay = new Day(from);
        Day toDay = new Day(to);
        if (fromDay.compareTo(toDay) == 0) {
            return true;
        } else {
            Calendar fromCal = new GregorianCalendar();
            fromCal.setTime(from);
            
            Calendar toCal = new GregorianCalendar();
            toCal.setTime(to);
            
            Calendar flexiCal = new GregorianCalendar();
            flexiCal.setTime(flexitime);
            
            int fromTotalMinutes = (fromCal.get(Calendar.HOUR_OF_DAY) * 60) + fromCal.get(Calendar.MINUTE);
            
            int toTotalMinutes = (toCal.get(Calendar.HOUR_OF_DAY) * 60) + toCal.get(Calendar.MINUTE);
            
            int flexiTotalMinutes = (flexiCal.get(Calendar.HOUR_OF_DAY) * 60) + flexiCal.get(Calendar.MINUTE);
            
            if ((fromTotalMinutes + flexiTotalMinutes) >= toTotalMinutes) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    public boolean isReturn() {
        return returning;
    }
    
    public void setReturn(boolean returning) {
        this.returning = returning;
    }
    
    public void setCalendar(String name) {
        calendarName = name;
    }
    
    public void setChargeableDay(ChargeableDay chargeableDay) {
        this.chargeableDay = chargeableDay;
    }
    
    /**
     * A value on the header wins, and the customer bean supplies the calendar or policy only where
     * the header's is null.
     */
    public void setHeader(HireHeader header) {
        if(header.getCalendar() != null) {
            setCalendar(header.getCalendar());
        } else {
            setCalendar(header.getCustomerBean().getCalendar());
        }
        if (header.getPolicy() != null) {
            setPolicy(header.getPolicy());
        } else {
            setPolicy(header.getCustomerBean().getPolicy());
        }
    }

    public void setContractDateStarted(Date started) {
    }
    
    /**
     * Each policy change also builds a new PolicyService for the loaded policy.
     */
    private void setPolicy(String policyName) {
        policy = policyDao.findById(policyName);        
        policyService = new PolicyService(policy, getSessionCache());
    }
    
    public Date getEndDate() {
        return endDate.getTime();
    }
}
