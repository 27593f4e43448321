package utils;

import entity.Chdetail;
import entity.Chead;
import entity.Custsite;
import entity.Hmdetail;
import entity.Single;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ShitDataModel {

	public ShitDataModel() {
	}

	/*
	 * The customer site matching the contract header's depot, customer and
	 * site, or null if there is none.
	 */
	public static Custsite getCustsite(EntityManager em, Chead chead) {
		Custsite cs = null;
		// A null header returns null without running a query.
		if(chead == null) {
			System.out.println("The contract header is null");
			return cs;
		}
		String qString = "SELECT c FROM Custsite c " + "WHERE c.depot = :depot "
				+ "and c.cust = :cust " + "and c.site = :site";
		Query q = em.createQuery(qString);
		q.setParameter("depot", chead.getDepot());
		q.setParameter("cust", chead.getCust());
		q.setParameter("site", chead.getSite());
		try {
			// getSingleResult throws both when there is no row and when there are several. Both
			// cases yield null, so duplicate site data looks the same as missing data.
			cs = (Custsite) q.getSingleResult();
		} catch (Exception e) {
			System.out.println("No site found - bad site data");
		}
		return cs;
	}

	/*
	 * The contract detail line for a hire movement detail, matched on its
	 * location, contract number and line, or null if there is none.
	 */
	public static Chdetail getChdetail(EntityManager em, Hmdetail hmd) {
		Chdetail chdet = null;
		String qString = "SELECT c FROM Chdetail c "
				+ "WHERE c.chead.id.location = :contractLocation "
				+ "and c.chead.id.contract = :contract "
				+ "and c.lin = :contractLine";
		try {
			Query q = em.createQuery(qString);
			q.setParameter("contractLocation", hmd.getLocation());
			// The contract number comes from the header bean and the line from the detail bean,
			// but the location comes from hmd itself.
			q.setParameter("contract", hmd.getCheadBean().getId().getContract());
			// passing in lin
			q.setParameter("contractLine", hmd.getChdetailBean().getLin());
			chdet = (Chdetail) q.getSingleResult();
		} catch (Exception e) {
			System.out.println("No chdetail found for " + hmd.getLocation()
					+ "/" + hmd.getCheadBean().getId().getContract() + "/");

		}
		return chdet;
	}

	/*
	 * The registered single item for a hire movement detail of type "S", or null.
	 */
	public static Single getSingle(EntityManager em, Hmdetail hmd) {
		Single s = null;
		String typ = hmd.getPdescBean().getTyp();
		// Only type "S" is looked up; any other type returns null without a query. typ must not be
		// null.
		if(typ.equals("S")) {
			String qString = "SELECT s FROM Single s " + 
					 	  "WHERE s.pdescBean.assetRegister = 'H'"
							+ " and s.pdescBean.cod = :pdesc"
							+ " and s.cod = :reg";
			Query q = em.createQuery(qString);
			q.setParameter("pdesc", hmd.getPdescBean().getCod());
			//we match reg with cod in the db
			q.setParameter("reg", hmd.getReg());
			try {
				s = (Single) q.getSingleResult();
			} catch (Exception e) {
				System.out.println("No Single found for " + hmd.getPdescBean().getCod() + "/"
						+ hmd.getReg());
			}
		}
		return s;
	}

}
