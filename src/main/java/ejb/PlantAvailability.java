package ejb;

import entity.Chdetail;
import entity.CustOrder;
import entity.Depot;
import entity.ORental;
import entity.Pavail;
import entity.Pdesc;
import entity.Single;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import valueObject.AvailabilityVO;

/**
 * Session Bean implementation class PlantAvailability
 * 
 * This class builds a matrix showing the availability of a plant description
 * over the next days, for both multiple and singles plant, taking into account
 * items out on contract and existing hire orders. It also summarises the
 * current stock per depot.
 */
@Stateless
@LocalBean()
public class PlantAvailability {

	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	private Logger logger = Logger.getLogger(this.getClass());

	private ArrayList<AvailabilityVO> avail = new ArrayList<AvailabilityVO>();

	private ArrayList<LocalDate> columnHeaders;
	private ArrayList<String> rowDescription;
	private ArrayList<int[]> availabilityMatrix;

	/**
	 * Default constructor.
	 */
	public PlantAvailability() {
	}

	/**
	 * Returns [column dates, row labels, per-row int arrays]. Rows 0 and 1 are totals and
	 * undefined, and any further rows are singles registers. There are 30 columns, starting today.
	 */
	public Object[] buildAvailabilityMatrix(String pdescCode) {

		final int ARRAY_SIZE = 30;

		columnHeaders = new ArrayList<LocalDate>();
		rowDescription = new ArrayList<String>();
		availabilityMatrix = new ArrayList<int[]>();

		LocalDate today = new LocalDate();

		columnHeaders = new ArrayList<LocalDate>();
		DateTime current = new DateTime();
		
		// Column i holds today plus i days, so column 0 is today and column 29 is today plus 29.
		for (int i = 0; i < ARRAY_SIZE; i++) {
			DateTime nextDay = current.plusDays(i);
			columnHeaders.add(nextDay.toLocalDate());
		}
		current = null;

		/*
		 * First row is the totals, second row the undefined records
		 */

		rowDescription.add("TOTALS"); // rowDescription.get(0)
		rowDescription.add("UNDEFINED"); // rowDescription.get(1)

		Pdesc pdesc = (Pdesc) em.createNamedQuery("Pdesc.findByPdescCode")
				.setParameter("pdescCode", pdescCode).getSingleResult();

		/*
		 * Add the availableMatrix for the totals and the undefined records to
		 * the first two rows
		 */

		int[] tavail = new int[ARRAY_SIZE];
		for (int i = 0; i < ARRAY_SIZE; i++)
			tavail[i] = 0;
		availabilityMatrix.add(tavail); // availabilityMatrix.get(0) - totals

		// The clone gives the undefined row its own array of zeros, separate from the totals row.
		int[] uavail = tavail.clone();
		availabilityMatrix.add(uavail); // availabilityMatrix.get(1) - undefined
											// records

		/*
		 * If it's a single plant then the code works out the availability for
		 * each register. If it's multiple plant then it just works out the
		 * available quantities of each plant.
		 */

		if (pdesc.getTyp().equals("S")) {

			/*
			 * Work out the availability for individual singles registers.
			 */

			Iterator<Single> siterator = pdesc.getSingles().iterator();
			while (siterator.hasNext()) {
				Single sing = siterator.next();

				// A register's own row starts at 1 on every day, whatever its status. Only the
				// statuses below raise the totals.
				int[] avail = new int[ARRAY_SIZE];
				for (int i = 0; i < ARRAY_SIZE; i++)
					avail[i] = 1;

				int stat = sing.getStat();
				if (stat == 1 || stat == 2 || stat == 4 || stat == 8) {
					for (int i = 0; i < ARRAY_SIZE; i++)
						tavail[i]++;
				} 

				rowDescription.add(sing.getCod());
				availabilityMatrix.add(avail);

			}
			
		} else if (pdesc.getTyp().equals("M")) {
			// Multiples get no per-item rows. Their quantities go into both the totals and the
			// undefined row, so their contract and order lines (row -1) are subtracted from the
			// undefined row.
			Iterator<Pavail> aiterator = pdesc.getAvailabilty().iterator();
			while (aiterator.hasNext()) {
				Pavail pavail = aiterator.next();
				
				int stat = pavail.getStat();
				if (stat == 1 || stat == 2 || stat == 4 || stat == 8) {
					for (int i = 0; i < ARRAY_SIZE; i++) {
						tavail[i] += pavail.getQty();
						uavail[i] += pavail.getQty();
					}
				} 			
				
			}
			
		}

		
		
		List<Chdetail> chdets = em
				.createNamedQuery("Chdetail.findByPdescCode")
				.setParameter("pdescCode", pdescCode).getResultList();
		Iterator<Chdetail> citerator = chdets.iterator();
		while (citerator.hasNext()) {

			Chdetail chdet = citerator.next();

			int theRow = findRow(chdet.getReg());
			if (theRow == -1 && pdesc.getTyp().equals("S"))
				logger.warn("Pdesc " + pdescCode + "/" + chdet.getReg()
						+ " on contract but missing from singles table");

			// theCol is an exclusive end. A due-back date of today plus 3 reduces columns 0 to 2,
			// so the item counts again from column 3. With no due date, or one before today, the
			// whole window is reduced.
			int theCol = ARRAY_SIZE;
			if (chdet.getDateDueBack() != null) {
				LocalDate dueBack = new DateTime(chdet.getDateDueBack())
						.toLocalDate();
				if (!dueBack.isBefore(today)) {
					theCol = findColumn(chdet.getDateDueBack());
					// due back after the last column
					if (theCol == -1)
						theCol = ARRAY_SIZE;
				}
			}
			for (int i = 0; i < theCol; i++) {
				tavail[i] -= chdet.getQty();
				if (theRow == -1)
					uavail[i] -= chdet.getQty();
				else {
					int[] plantItem = availabilityMatrix.get(theRow);
					plantItem[i] -= chdet.getQty();
				}
			}
		}

		Iterator<ORental> oavailability = pdesc.getHireSalesOrders()
				.iterator();
		while (oavailability.hasNext()) {
			ORental hireOrder = oavailability.next();

			LocalDate startDate = new DateTime(hireOrder.getDateFrom())
					.toLocalDate();
			if (startDate.isBefore(today)
					|| startDate.isAfter(columnHeaders.get(ARRAY_SIZE - 1)))
				continue;

			// Joda treats a null date as the current instant, so a null due date gives today here.
			// The null check below keeps such orders.
			LocalDate dueBack = new DateTime(hireOrder.getDateDueBack())
					.toLocalDate();
			if (hireOrder.getDateDueBack() != null && dueBack.isBefore(startDate))
				continue;
			
			// Find the row and column number

			int theRow = findRow(hireOrder.getReg());
			if (theRow == -1 && pdesc.getTyp().equals("S"))
				logger.warn("Pdesc " + pdescCode + "/" + hireOrder.getReg()
						+ " on contract but missing from singles table");
			// startCol is within 0 to 29 because start dates outside the window were skipped
			// above.
			int startCol = findColumn(hireOrder.getDateFrom());
			int endCol = ARRAY_SIZE;
			if (hireOrder.getDateDueBack() != null) {
				endCol = findColumn(hireOrder.getDateDueBack());
				if (endCol == -1)
					endCol = ARRAY_SIZE;
			}
			
			/*
			 * Update the availability matrix - subtract the hire order from the
			 * determined values.
			 */

			for (int i = startCol; i <= endCol && i < ARRAY_SIZE; i++) {			
				tavail[i] -= hireOrder.getQty();
				if (theRow == -1)
					uavail[i] -= hireOrder.getQty();
				else {
					int[] plantItem = availabilityMatrix.get(theRow);
					plantItem[i] -= hireOrder.getQty();
				}
			}

		}

		return new Object[] { columnHeaders, rowDescription, availabilityMatrix };
	}

	/*
	 * Find the row number
	 */

	private int findRow(String cod) {
		// Returns the first label equal to cod, or -1 when none matches.
		return rowDescription.indexOf(cod);
	}

	/*
	 * Find the column number - convert the date to a Joda LocalDate that can
	 * be directly compared with the column headings (which are also Joda
	 * LocalDates).
	 */

	private int findColumn(Date date) {
		DateTime myDate = new DateTime(date);
		// Matches on calendar day only. Returns -1 for dates outside the 30 columns.
		return columnHeaders.indexOf(myDate.toLocalDate());
	}

	/*
	 * Get the list of entries, one for each depot. The entries are created on
	 * the fly. Having determined the pdesc type it works out the availability
	 * from the current depot registers or stock locations.
	 * 
	 * The code analyses the status and increments the appropriate (for the
	 * status) attribute in the AvailabilityVO object
	 */

	public ArrayList<AvailabilityVO> get(Integer pdesc_id) {

		logger.debug("Checking availability for " + pdesc_id);

		// The list is rebuilt on every call. An unknown id returns it empty.
		avail = new ArrayList<AvailabilityVO>();

		Pdesc pd = em.find(Pdesc.class, pdesc_id);

		if (pd == null) {
			return avail;
		}

		if (pd.getTyp().equals("S")) {

			Iterator<Single> iterator = pd.getSingles().iterator();

			while (iterator.hasNext()) {

				Single reg = iterator.next();

				createDepotIfNecessary(reg.getDepot());

				updateDepotSingles(reg);
			}

		} else if (pd.getTyp().equals("M")) {

			Iterator<Pavail> multipleIter = pd.getAvailabilty().iterator();

			while (multipleIter.hasNext()) {

				Pavail mavail = multipleIter.next();

				// Zero-quantity stock lines are skipped, so they never create a depot entry.
				if (mavail.getQty() == 0) {
					continue;
				}

				createDepotIfNecessary(mavail.getLocation());

				updateDepotMultiples(mavail);

			}

		}

		return avail;
	}

	/**
	 * Keeps one entry per depot, in first-seen order. Objects.equals lets a null depot match.
	 */
	private void createDepotIfNecessary(Integer depot) {
		Iterator<AvailabilityVO> iterator = avail.iterator();
		while (iterator.hasNext()) {
			AvailabilityVO av = iterator.next();
			if (Objects.equals(av.getDepot(), depot)) {
				return;
			}
		}
		Depot depotEntity = em.find(Depot.class, depot);
		AvailabilityVO newAvail = new AvailabilityVO(depot,
				depotEntity.getDescr(), 0, 0, 0, 0, 0);
		avail.add(newAvail);
	}

	private void updateDepotSingles(Single reg) {
		Iterator<AvailabilityVO> iterator = avail.iterator();
		while (iterator.hasNext()) {
			AvailabilityVO av = iterator.next();
			if (Objects.equals(av.getDepot(), reg.getDepot())) {
				// Singles are classified by plant status nsuk and counted one each. Codes other
				// than 1 to 4 go to other.
				switch (reg.getPlantStatus().getNsuk()) {
				case 1:
					av.setAvailable(av.getAvailable() + 1);
					break;
				case 2:
					av.setOnHire(av.getOnHire() + 1);
					break;
				case 3:
					av.setInRepair(av.getInRepair() + 1);
					break;
				case 4:
					av.setAwaitingCollection(av.getAwaitingCollection() + 1);
					break;
				default:
					av.setOther(av.getOther() + 1);
				}
			}
		}
	}

	private void updateDepotMultiples(Pavail multiple) {
		Iterator<AvailabilityVO> iterator = avail.iterator();
		while (iterator.hasNext()) {
			AvailabilityVO av = iterator.next();
			if (Objects.equals(av.getDepot(), multiple.getLocation())) {
				// Multiples are classified by their own stat and add their quantity, not 1.
				switch (multiple.getStat()) {
				case 1:
					av.setAvailable(av.getAvailable() + multiple.getQty());
					break;
				case 2:
					av.setOnHire(av.getOnHire() + multiple.getQty());
					break;
				case 3:
					av.setInRepair(av.getInRepair() + multiple.getQty());
					break;
				case 4:
					av.setAwaitingCollection(av.getAwaitingCollection()
							+ multiple.getQty());
					break;
				default:
					av.setOther(av.getOther() + multiple.getQty());
				}
			}
		}
	}

	/**
	 * Deletes every row of rental lines, sales lines and customer orders, in that order, before
	 * the orders they belong to. Then it builds one order with one rental line of 10 HOSE.
	 */
	public void setupTestOrders() {

		/*
		 * Clean up - delete the individual rows on the rental and sales
		 * associated tables. then delete the customer orders table.
		 */

		Query delrental = em.createQuery("DELETE from ORental o");
		delrental.executeUpdate();

		Query delsales = em.createQuery("DELETE from OSale o");
		delsales.executeUpdate();

		Query delorders = em.createQuery("DELETE from CustOrder co");
		delorders.executeUpdate();

		LocalDate now = new DateTime().toLocalDate();

		int ono = 1;

		CustOrder o = new CustOrder();
		o.setLocation(1); // location
		o.setNumber(ono); // OrderNumber
		ono += 1;
		o.setDepot(1); // DepotFrom
		o.setAccountCode("BR 1331"); // AccountCode
		// Midnight dates: the order runs from today plus 10 to today plus 15, and the rental line
		// copies both.
		o.setDateFrom(now.plusDays(10).toDateMidnight().toDate()); /* datetime */
		o.setDateTo(now.plusDays(15).toDateMidnight().toDate()); /* DateTo - datetime */
		o.setOperator(1); // Operator
		o.setStatus(1); // Status
		em.persist(o);

		ORental r = new ORental();
		r.setLineNumber(1); // LineNumber
		r.setAssetReg("H"); // Reg
		r.setPdesc("HOSE"); // Pdesc
		r.setDateFrom(o.getDateFrom()); // DateFrom
		r.setDateDueBack(o.getDateTo()); // DateDueBack
		r.setTimeOut(Time.valueOf("10:00:00")); // datetime
		r.setQty(10); // qty
		r.setChargePeriod("W"); // CP
		r.setDiscount(new BigDecimal("0.00")); // discount
		r.setChargeLine(1); // charge
		r.setOperator(1); // Operator
		r.setStatus(1); // Status
		r.setRate(new BigDecimal("15.00"));
		r.setVat(new BigDecimal("0.00"));
		r.setGoods(new BigDecimal("15.00"));
		em.persist(r);
		o.addORental(r);
		em.persist(o);

	}

}
