/*
 * Runs keyword searches over product, customer and Pdsearch data and copies each matched entity
 * into a value object for the caller. productSearch, customerSearch and search split the input on
 * single spaces and build a JPQL string with one named parameter per word (word1, word2, ...).
 * Each word is bound upper-cased and wrapped in % for LIKE, and the result list is then mapped.
 * pdescSearch and pdescAll use named queries instead of built strings. Because the bean is
 * stateless with SUPPORTS, it runs inside the caller's transaction when there is one and without
 * one otherwise.
 */
package ejb;

import entity.Csearch;
import entity.Cust;
import entity.Pdsearch;
import entity.ProductType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;

import valueObject.CustomerVO;
import valueObject.ProductVO;
import valueObject.ResultVO;

@Stateless
@LocalBean
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class SearchService {
	private Logger logger = Logger.getLogger(getClass());
	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	public void persist(Object object) {
		em.persist(object);
	}

	@SuppressWarnings("unchecked")
	public List<ProductVO> productSearch(String wordstring) {
		// Splitting happens before the empty check, so consecutive spaces yield empty words, which
		// bind as %% and match any non-null description.
		String[] words = wordstring.split(" ");
		logger.debug("Search Called");
		ArrayList<ProductVO> al = new ArrayList<ProductVO>();
		// Empty input returns the empty list with no query run.
		if (wordstring.isEmpty())
			return al;
		StringBuffer qry = new StringBuffer(
				"SELECT p1 from ProductType p1 where p1.descr like :word1 ");
		// Each extra word adds an AND on the same row, so a product matches only if its
		// description contains every word; for "red pipe" the string ends in "like :word1 and
		// p1.descr LIKE :word2".
		for (int i = 1; i < words.length; i++) {
			qry.append("and p1.descr LIKE :word" + (i + 1) + " ");
		}
		qry.append(" ORDER BY p1.descr");
		Query q = em.createQuery(qry.toString());
		for (int i = 0; i < words.length; i++) {
			StringBuffer param = new StringBuffer("word");
			param.append(i + 1);
			// Parameter names line up with the string built above, word i+1 for words[i]; for
			// example, "pipe" binds as %PIPE%.
			q.setParameter(param.toString(), "%" + words[i].toUpperCase() + "%");
		}
		List<ProductType> data = q.getResultList();
		logger.debug("The length of the Product Type List is " + data.size());
		Iterator<ProductType> iterator = data.iterator();
		while (iterator.hasNext()) {
			ProductType pt = iterator.next();
			ProductVO pvo = new ProductVO();
			pvo.setId(pt.getNsuk());
			pvo.setProductDescription(pt.getDescr());
			// Both description fields of the value object take the same descr value.
			pvo.setProductTypeDescription(pt.getDescr());
			pvo.setSellingPrice(pt.getCurrSellPrice());
			pvo.setCostPrice(pt.getCurrCostPrice());
			pvo.setStockLevel(pt.getStockLevel());
			al.add(pvo);
		}
		return al;
	}

	@SuppressWarnings("unchecked")
	public List<CustomerVO> customerSearch(String wordstring) {
		String[] words = wordstring.split(" ");
		logger.debug("CustomerSearch Called");
		ArrayList<CustomerVO> al = new ArrayList<CustomerVO>();
		if (wordstring.isEmpty())
			return al;
		StringBuffer qry = new StringBuffer(
				"SELECT c1 from Csearch c1 where c1.word like :word1 ");
		// Each further word nests one more IN subquery on a new alias, so a customer qualifies
		// only if it has word rows matching every term; for "A B C" the string reads "c1.word like
		// :word1 and c1.custBean.id in (SELECT c2.custBean.id from Csearch c2 where c2.word LIKE
		// :word2 and c2.custBean.id in (SELECT c3.custBean.id from Csearch c3 where c3.word LIKE
		// :word3".
		for (int i = 1; i < words.length; i++) {
			qry.append("and c" + i + ".custBean.id in (SELECT c" + (i + 1)
					+ ".custBean.id from Csearch c" + (i + 1) + " where c"
					+ (i + 1) + ".word LIKE :word" + (i + 1) + " ");
		}
		if (words.length > 1) {
			// Closes the subqueries opened above with one parenthesis per word after the first,
			// which gives two for three words.
			for (int i = 1; i < words.length; i++) {
				qry.append(")");
			}
		}
		qry.append(" ORDER BY c1.word");
		Query q = em.createQuery(qry.toString());
		for (int i = 0; i < words.length; i++) {
			StringBuffer param = new StringBuffer("word");
			param.append(i + 1);
			q.setParameter(param.toString(), "%" + words[i].toUpperCase() + "%");
		}
		List<Csearch> data = q.getResultList();
		logger.debug("The length of the Customer List is " + data.size());
		Iterator<Csearch> iterator = data.iterator();
		// One value object is produced per matching Csearch row, so a customer with several rows
		// matching the first word appears once for each.
		while (iterator.hasNext()) {
			Csearch cs = iterator.next();
			CustomerVO cvo = new CustomerVO();
			cvo.setDepot(cs.getDepot());
			cvo.setCust(cs.getCod());
			Cust cust = cs.getCustBean();
			cvo.setId(cust.getId());
			cvo.setName(cust.getNam());
			cvo.setAdd1(cust.getAdd1());
			cvo.setAdd2(cust.getAdd2());
			cvo.setAdd3(cust.getAdd3());
			cvo.setAdd4(cust.getAdd4());
			// Only the exact string Y sets the flag, and any other value gives false.
			if (cust.getBadDebt().equals("Y")) {
				cvo.setBadDebt(true);
			} else {
				cvo.setBadDebt(false);
			}
			cvo.setBalance(cust.getBalance());
			cvo.setLastPaidAmount(cust.getLastPay());
			cvo.setLastPaidDate(cust.getLastPaid());
			if (cust.getSuspend().equals("Y")) {
				cvo.setSuspended(true);
			} else {
				cvo.setSuspended(false);
			}
			al.add(cvo);
		}
		return al;
	}

	@SuppressWarnings("unchecked")
	public List<ResultVO> pdescSearch(String userWord) {
		ArrayList<ResultVO> al = new ArrayList<ResultVO>();
		// The word is bound as given, with no % added and no empty check, so matching follows the
		// named query's own definition.
		List<Pdsearch> data = em.createNamedQuery("PlantSearch.findByWord")
				.setParameter("word", userWord).getResultList();
		Iterator<Pdsearch> iterator = data.iterator();
		while (iterator.hasNext()) {
			Pdsearch x = iterator.next();
			ResultVO rvo = new ResultVO(x.getPdescBean().getId().intValue(), x
					.getPdescBean().getCod(), x.getPdescBean().getDesc1(), x
					.getPdescBean().getDesc2(), x.getPdescBean().getDesc3(), x
					.getPdescBean().getTyp());
			al.add(rvo);
		}
		return al;
	}

	@SuppressWarnings("unchecked")
	public List<ResultVO> search(String wordstring) {
		String[] words = wordstring.split(" ");
		logger.debug("Search Called");
		ArrayList<ResultVO> al = new ArrayList<ResultVO>();
		if (wordstring.isEmpty())
			return al;
		StringBuffer qry = new StringBuffer(
				"SELECT p1 from Pdsearch p1 where p1.word like :word1 ");
		// Same nesting as customerSearch, keyed on pdescBean ids instead of customer ids.
		for (int i = 1; i < words.length; i++) {
			qry.append("and p" + i + ".pdescBean.id in (SELECT p" + (i + 1)
					+ ".pdescBean.id from Pdsearch p" + (i + 1) + " where p"
					+ (i + 1) + ".word LIKE :word" + (i + 1) + " ");
		}
		if (words.length > 1) {
			for (int i = 1; i < words.length; i++) {
				qry.append(")");
			}
		}
		qry.append(" ORDER BY p1.word");
		Query q = em.createQuery(qry.toString());
		for (int i = 0; i < words.length; i++) {
			StringBuffer param = new StringBuffer("word");
			param.append(i + 1);
			q.setParameter(param.toString(), "%" + words[i].toUpperCase() + "%");
		}
		List<Pdsearch> data = q.getResultList();
		logger.debug("The length of the List is " + data.size());
		Iterator<Pdsearch> iterator = data.iterator();
		while (iterator.hasNext()) {
			Pdsearch x = iterator.next();
			ResultVO rvo = new ResultVO(x.getPdescBean().getId().intValue(), x
					.getPdescBean().getCod(), x.getPdescBean().getDesc1(), x
					.getPdescBean().getDesc2(), x.getPdescBean().getDesc3(), x
					.getPdescBean().getTyp());
			al.add(rvo);
		}
		return al;
	}

	@SuppressWarnings("unchecked")
	public List<ResultVO> pdescAll() {
		logger.debug("All Search Called");
		ArrayList<ResultVO> al = new ArrayList<ResultVO>();
		// Returns one result per Pdsearch row, printing each first description to standard output
		// along the way.
		List<Pdsearch> data = em.createNamedQuery("Pdsearch.findAll")
				.getResultList();
		System.out.println("Entering Cursor");
		Iterator<Pdsearch> iterator = data.iterator();
		while (iterator.hasNext()) {
			Pdsearch x = iterator.next();
			System.out.println(x.getPdescBean().getDesc1());
			ResultVO rvo = new ResultVO(x.getPdescBean().getId().intValue(), x
					.getPdescBean().getCod(), x.getPdescBean().getDesc1(), x
					.getPdescBean().getDesc2(), x.getPdescBean().getDesc3(), x
					.getPdescBean().getTyp());
			al.add(rvo);
		}
		return al;
	}

}
