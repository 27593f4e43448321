package utils;

import ejb.CacheService;

import entity.Pdsearch;
import entity.ProductType;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;

public class JPAUtils {
	private Logger logger = Logger.getLogger(this.getClass());

	/*
	 * Given an EntityManager and a String of words to match to a product
	 * description, build a query in which every word must match and return
	 * the matching Pdsearch rows.
	 */
	public static List<Pdsearch> buildPlantSearchQuery(EntityManager em,
			String wordstring) {
		// Break down the searchstring into space delimited words
		String[] words = wordstring.split(" ");
		// The first part of the query string (there may only be one word)
		StringBuffer qry = new StringBuffer(
				"SELECT p1 from Pdsearch p1 where p1.word like :word1 ");
		// Each further word adds a nested subquery on the same pdesc
		for (int i = 1; i < words.length; i++) {
			// For "RED BRICK" this builds: where p1.word like :word1 and p1.pdescBean.id in
			// (SELECT p2.pdescBean.id from Pdsearch p2 where p2.word LIKE :word2 ). A third word
			// nests inside p2's subquery, so each word narrows the same pdesc.
			qry.append("and p" + (i) + ".pdescBean.id in ");
			qry.append("(SELECT p" + (i + 1) + ".pdescBean.id ");
			qry.append("from Pdsearch p" + (i + 1) + " ");
			qry.append("where p" + (i + 1) + ".word LIKE :word" + (i + 1) + " ");
		}
		if (words.length > 1) {
			for (int i = 1; i < words.length; i++) {
				// Exactly one closing bracket is added per subquery opened above.
				qry.append(")"); // To close off the extra subqueries, if there
									// were any.
			}
		}
		qry.append(" ORDER BY p1.word");
		Query q = em.createQuery(qry.toString());
		for (int i = 0; i < words.length; i++) {
			StringBuffer param = new StringBuffer("word");
			param.append(i+1);
			// Words are upper-cased and wrapped in %, so this is a substring match on upper-case
			// stored words. Any % or _ typed by the user acts as a wildcard.
			q.setParameter(param.toString(), "%" + words[i].toUpperCase() + "%");
		}
		return q.getResultList();
	}

	/*
	 * Product types whose description contains every word of the search
	 * string.
	 */
	public static List<ProductType> buildProductTypeSearchQuery(
			EntityManager em, String wordstring) {
		// Break down the searchstring into space delimited words
		String[] words = wordstring.split(" ");
		// The first part of the query string (there may only be one word)
		List<ProductType> data = new ArrayList<ProductType>();
		// An empty search string returns an empty list rather than every product type.
		if (wordstring.isEmpty()) {
					return data;
		}
		StringBuffer qry = new StringBuffer(
				"SELECT p1 from ProductType p1 where p1.descr like :word1 ");
		// One extra condition per further word
		for (int i = 1; i < words.length; i++) {
			// Every condition applies to the same row p1, so word order does not change the
			// result.
			qry.append("and p1.descr LIKE :word" + (i + 1) + " ");
		}
		qry.append(" ORDER BY p1.descr");
		Query q = em.createQuery(qry.toString());
		for (int i = 0; i < words.length; i++) {
			StringBuffer param = new StringBuffer("word");
			param.append(i + 1);
			q.setParameter(param.toString(), "%" + words[i].toUpperCase() + "%");
		}
		data = q.getResultList();
		return data;
	}

	/*
	 * Looks up the CacheService EJB and returns its cached EntityManager.
	 */
	public static EntityManager getCachedEntityManager() {
		CacheService cache = null;
		try {
			InitialContext ctx = new InitialContext();
			cache = (CacheService) ctx
					.lookup("java:global/Together/CacheService!ejb.CacheService");
			System.out.println("jndi okay for cacheservice");
		} catch (NamingException e2) {
			// A lookup failure is rethrown unchecked, so callers never receive a null
			// EntityManager from here.
			throw new IllegalStateException(e2);
		}
		return cache.getEm();
	}
}
