/*
 * Turns a counter document type number into its description. 12 to 20 and any other unlisted
 * number give Undefined, and a null type cannot be unboxed for the switch.
 */
package ie.galrirel.jpoint.web.hire;

public class CounterDocumentType {

	public static String documentDescription(Integer type) {
		switch (type) {
		case 1: return "Contract";
		case 2: return "Delivery";
		case 3: return "Return";
		case 4: return "Changeover";
		case 5: return "Adjustment";
		case 6: return "Deletion";
		case 7: return "Off Hire";
		case 8: return "Quotation";
		case 9: return "Order";
		case 10: return "Invoice";
		case 11: return "Credit Note";
		case 21: return "Invoice with Return";
		default: return "Undefined";
		}
	}
}
