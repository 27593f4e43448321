/*
 * Lists every Printer row as a pair of name (data) and description (label), in name order, for a
 * printer selection combo. It reads through the cache's entity manager and returns an empty list
 * when there are no printers.
 */
package entity.service;

import entity.Printer;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

import valueObject.ValuePairVO;

public class PrinterService {

	/** Every printer as name and description pairs, by name. */
	public static List<ValuePairVO> getPrinterComboData(DCSCache cache) {
		List<ValuePairVO> pairs = new ArrayList<ValuePairVO>();
		List<Printer> printers = cache.getEntityManager()
				.createQuery("SELECT p FROM Printer p ORDER BY p.nam", Printer.class).getResultList();
		for (Printer printer : printers) {
			ValuePairVO pair = new ValuePairVO();
			pair.setData(printer.getNam());
			pair.setLabel(printer.getDescr());
			pairs.add(pair);
		}
		return pairs;
	}
}
