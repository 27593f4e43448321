/*
 * Lists every depot through the cache's entity manager, in ascending depot code order, as value
 * objects that carry only the depot number, cost centre and default cash nominal.
 */
package entity.service;

import entity.Depot;

import ie.galrirel.jpoint.web.DCSCache;

import java.util.ArrayList;
import java.util.List;

import valueObject.DepotVO;

public class DepotService {

	/** Every depot with its cost centre and default cash nominal, by depot number. */
	public static List<DepotVO> getDepotComboData(DCSCache cache) {
		List<DepotVO> depots = new ArrayList<DepotVO>();
		List<Depot> entities = cache.getEntityManager()
				.createQuery("SELECT d FROM Depot d ORDER BY d.cod", Depot.class).getResultList();
		for (Depot depot : entities) {
			DepotVO vo = new DepotVO();
			vo.setDepotNumber(depot.getCod());
			vo.setCostCentre(depot.getCostCentre());
			vo.setDefaultCash(depot.getDefaultCash());
			depots.add(vo);
		}
		return depots;
	}
}
