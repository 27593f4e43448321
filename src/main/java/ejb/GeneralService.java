/*
 * Singleton EJB that gives callers one entry point to the "Together" persistence unit: device
 * lookup, scanner configuration, per-name document numbering, PIN login, calendar and policy
 * lookups, plus starting the PDF queue and sending mail. Most lookups build a new DCSCache from
 * the entity manager on each call and pass it to a process-layer service, so no cache is held
 * between calls. The class-level SUPPORTS attribute lets methods join a caller's transaction
 * without starting one. Only getNextDocumentNumber requires a transaction, so its read and
 * increment commit together.
 */
package ejb;

import entity.AndroidDevice;
import entity.Operator;
import entity.Seqno;
import entity.SigcapConfig;
import entity.dao.CalendarDao;
import entity.dao.JpaCalendarDao;
import entity.dao.JpaOperatorDao;
import entity.dao.OperatorDao;
import entity.service.PolicyService;
import entity.service.SysConfigService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Asynchronous;
import javax.ejb.Singleton;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import process.LoginService;

import utils.GFMail;
import utils.pdfQueue;

import valueObject.AndroidDeviceVO;
import valueObject.LoginComboVO;
import valueObject.OperatorVO;
import valueObject.PolicyVO;
import valueObject.ValuePairVO;

@Singleton
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class GeneralService {
	
	private Logger logger = Logger.getLogger(getClass().getName());
	
	@PersistenceContext(unitName="Together") 
	private EntityManager em;
	
	public void persist(Object object) {
		em.persist(object);
	}
	
	public String ComeInMoscow() {
		return "Greetings Comrade";
	}
	
	/**
	 * Returns null when no device has this name, otherwise a value object copied from the first
	 * match plus two system-wide flags read through a new DCSCache.
	 */
	public AndroidDeviceVO isDeviceNameValid(String devname) {
		if (em == null) {
			logger.info(" em is null !!!!");
		}
		Query query = em.createNamedQuery("AndroidDevice.findByDeviceName");
		logger.info("Created Query");
		if (query == null) {
			logger.info("Query is null !!!!");
		}
		query.setParameter("devName",  devname);
		logger.info("Set Parameter : " + devname);
		List<AndroidDevice> resultList = query.getResultList();
		logger.info("Populated resultList ");
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		if (resultList.size() == 0) {
			return null;
		}
		AndroidDevice ad = resultList.get(0);
		AndroidDeviceVO vo = new AndroidDeviceVO();
		vo.setId(ad.getId());
		vo.setDeviceName(ad.getDeviceName());
		// Assumes every device has a device type; a null type throws NullPointerException here and
		// again two lines below.
		vo.setDeviceTypeId(ad.getAndroidDeviceType().getId());
		vo.setPersonName(ad.getPersonName());
		vo.setDepot(ad.getDepot());
		vo.setMobile(ad.getMobile());
		vo.setSignatureRotationDegrees(ad.getAndroidDeviceType().getSignaturerotationdegrees());
		// isHireSystem is always the negation of thisIsNotAHireSystem, and usePhotosWithSigcap is
		// copied as it is.
		if (SysConfigService.thisIsNotAHireSystem(cache)) {
			vo.setIsHireSystem(false);
		} else {
			vo.setIsHireSystem(true);
		}
		if (SysConfigService.usePhotosWithSigcap(cache)) {
			vo.setUsePhotosWithSigcap(true);
		} else {
			vo.setUsePhotosWithSigcap(false);
		}
		return vo;
	}
	
	/**
	 * The named query gets no parameters, so this returns the first row it yields, or null when it
	 * yields none.
	 */
	public SigcapConfig getSigcapConfig() {
		SigcapConfig cfg = null;
		List<SigcapConfig> myConfig = em.createNamedQuery("SigcapConfig.findByDeviceName").getResultList();
		if (myConfig.size() > 0) {
			cfg = myConfig.get(0);
		}
		return cfg;
	}
	
	/**
	 * Sets up log4j console logging first, then gets and starts the queue; any exception there is
	 * printed and swallowed, so callers never see a failure.
	 */
	public void startPdfQueue() {
		BasicConfigurator.configure();
		System.out.println("Starting PDF Queue - if necessary");
		try {
			pdfQueue feed = pdfQueue.getInstance();
			feed.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Asynchronous
	public void sendMail(GFMail mail) {
		mail.send();
		System.out.println("Finished send mail");
	}
	
	/**
	 * REQUIRED keeps the lookup and the increment in one transaction; seqEntity is managed, so its
	 * new value is written at commit without an explicit persist. Example: a row holding nextSeq 7
	 * returns 7 and leaves 8.
	 */
	@TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRED)
	public Integer getNextDocumentNumber(String sequenceName) {
		Integer docno = null;
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<Seqno> q = cb.createQuery(Seqno.class);
		Root<Seqno> root = q.from(Seqno.class);
		q.select(root).where(cb.equal(root.get("seqName"), sequenceName));
		TypedQuery<Seqno> tq = em.createQuery(q);
		Seqno seqEntity = null;
		try {
			// getSingleResult also throws NonUniqueResultException when two rows share the name;
			// only the no-row case is handled here.
			seqEntity = tq.getSingleResult();
		} catch (NoResultException notAFuckingSausage) {
			//Looks like we are starting with fresh document numbers, so create a sequence
			logger.debug("Creating sequence for " + sequenceName);
			Seqno seq = new Seqno();
			seq.setSeqName(sequenceName);
			// A new sequence hands out 1 now and stores 2, so the next call returns 2.
			seq.setNextSeq(2);
			em.persist(seq);
			return 1;
		}
		docno = seqEntity.getNextSeq();
		seqEntity.setNextSeq(docno.intValue() + 1);
		return docno;
	}
	
	public LoginComboVO getLoginComboData() {
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		LoginService svc = new LoginService();
		return svc.getComboData(cache);
	}
	
	/**
	 * When no operator has this PIN the result has id -1 and no other fields set, so callers must
	 * test the id rather than null.
	 */
	public OperatorVO validatePin(String thePin) {
		OperatorVO operatorVO = new OperatorVO();
		operatorVO.setId(-1);
		OperatorDao dao = new JpaOperatorDao();
		dao.setEntityManager(em);
		Operator theDude = dao.findByPassword(thePin);
		if (theDude == null) {
			return operatorVO;
		}
		operatorVO.setId(theDude.getCod());
		operatorVO.setAuthority(theDude.getAuthority());
		operatorVO.setEmail(theDude.getEmail());
		operatorVO.setName(theDude.getUsername());
		return operatorVO;
	}

	/**
	 * Each calendar name is used as both the data and the label of its pair, in the order the DAO
	 * returns them.
	 */
	public List<ValuePairVO> getCalendarComboData() {
		List<ValuePairVO> calendarList = new ArrayList<ValuePairVO>();
		CalendarDao dao = new JpaCalendarDao();
		dao.setEntityManager(em);
		for (String item : dao.getCalendarList()) {
			ValuePairVO pair = new ValuePairVO();
			pair.setData(item);
			pair.setLabel(item);
			calendarList.add(pair);
		}
		return calendarList;
	}

	public List<Date> getNonChargeableDatesForCalendar(String calendarName) {
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		process.GeneralService svc = new process.GeneralService();
		return svc.getNonChargeableDatesForCalendar(calendarName, cache);
	}
	
	public PolicyVO getChargeoutPolicy(String policy) {
		ie.galrirel.jpoint.web.DCSCache cache = new ie.galrirel.jpoint.web.DCSCache(em);
		PolicyService svc = new PolicyService(policy, cache);
		return svc.getValueObject();
	}
	
}
