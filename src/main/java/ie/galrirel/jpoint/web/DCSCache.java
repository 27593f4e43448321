/*
 * Per-session holder for the entity manager, the login details, and the ids and summaries of
 * documents created. The static helpers look up the depot and operator rows for the login's
 * location and operator numbers. Each lookup builds a fresh DAO bound to this cache's entity
 * manager.
 */
package ie.galrirel.jpoint.web;

import entity.Depot;
import entity.Operator;
import entity.dao.DepotDao;
import entity.dao.JpaDepotDao;
import entity.dao.JpaOperatorDao;
import entity.dao.OperatorDao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import valueObject.DocumentCreationSummaryVO;
import valueObject.LoginVO;

public class DCSCache {

	private EntityManager entityManager;
	private LoginVO login;
	/**
	 * Stays null until an invoice header id is recorded.
	 */
	private Integer invoiceHeaderId = null;
	/**
	 * The getter returns this list itself, so callers' additions change the cached state; the
	 * setter replaces it outright.
	 */
	private List<Integer> invoiceDetailIds = new ArrayList<Integer>();
	/**
	 * Shared in the same way as invoiceDetailIds.
	 */
	private List<DocumentCreationSummaryVO> documentsCreated = new ArrayList<DocumentCreationSummaryVO>();

	public DCSCache(EntityManager em){
		entityManager = em;
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}
	
	public LoginVO getLogin() {
		return login;
	}

	public void setLogin(LoginVO login) {
		this.login = login;
	}

	/**
	 * Requires login to be set. A new DAO is made on each call, so nothing is kept between
	 * lookups.
	 */
	public static Depot getLocationBean(DCSCache cache){
		DepotDao depotDao = new JpaDepotDao();
		depotDao.setEntityManager(cache.getEntityManager());
		return depotDao.findById(cache.getLogin().getLocation());
	}
	
	public static Operator getOperatorBean(DCSCache cache){
		OperatorDao operatorDao = new JpaOperatorDao();
		operatorDao.setEntityManager(cache.getEntityManager());
		return operatorDao.findById(cache.getLogin().getOperator());
	}
	
	/**
	 * Reads straight from the login without any database access.
	 */
	public static String getCashNominal(DCSCache cache){
		return cache.getLogin().getCashNominal();
	}

	public Integer getInvoiceHeaderId() {
		return invoiceHeaderId;
	}

	public void setInvoiceHeaderId(Integer invoiceHeaderId) {
		this.invoiceHeaderId = invoiceHeaderId;
	}

	public List<Integer> getInvoiceDetailIds() {
		return invoiceDetailIds;
	}

	public void setInvoiceDetailIds(List<Integer> invoiceDetailIds) {
		this.invoiceDetailIds = invoiceDetailIds;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public List<DocumentCreationSummaryVO> getDocumentsCreated() {
		return documentsCreated;
	}

	public void setDocumentsCreated(List<DocumentCreationSummaryVO> documentsCreated) {
		this.documentsCreated = documentsCreated;
	}
	
}
