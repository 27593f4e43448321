/*
 * Reads the balance-sheet nominals, those with typ B, through the cache's entity manager. Each one
 * becomes a data/label pair of code and description, in code order, for a selection list. An empty
 * table gives an empty list.
 */
package entity.service;

import entity.Nominal;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

import valueObject.ValuePairVO;

public class NominalService {

	/** Balance-sheet nominals (typ B) as code and description pairs, by code. */
	public static List<ValuePairVO> getBalanceSheetNominals(DCSCache cache) {
		List<ValuePairVO> pairs = new ArrayList<ValuePairVO>();
		List<Nominal> nominals = cache.getEntityManager()
				.createQuery("SELECT n FROM Nominal n WHERE n.typ = 'B' ORDER BY n.cod", Nominal.class).getResultList();
		for (Nominal nominal : nominals) {
			ValuePairVO pair = new ValuePairVO();
			pair.setData(nominal.getCod());
			pair.setLabel(nominal.getDescr());
			pairs.add(pair);
		}
		return pairs;
	}
}
