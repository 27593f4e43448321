package utils;

import java.math.BigDecimal;

/**
 * Builds Google Maps URLs with a labelled marker, zoom level, open info
 * window and map centre.
 */

public class GoogleMaps {

	private static final String URL = "http://maps.google.com/maps";

	public static String getPhotoMapString(BigDecimal lat, BigDecimal lng,
			int zoom) {
		StringBuffer ms = new StringBuffer();
		ms.append(getBasicString(lat, lng));
		// The label follows the coordinates directly, with %20 standing for spaces so the URL
		// stays valid.
		ms.append("(Photo%20taken%20here)");
		ms.append(zoomLevel(zoom));
		ms.append(infoWindow());
		ms.append(centreMap(lat, lng));
		return ms.toString();
	}

	public static String getSignatureMapString(BigDecimal lat, BigDecimal lng,
			int zoom) {
		StringBuffer ms = new StringBuffer();
		ms.append(getBasicString(lat, lng));
		ms.append("(Signature%20recorded%20here)");
		ms.append(zoomLevel(zoom));
		ms.append(infoWindow());
		ms.append(centreMap(lat, lng));
		return ms.toString();
	}

	private static String infoWindow() {
		return "&iwloc=A";
	}

	private static String getBasicString(BigDecimal lat, BigDecimal lng) {
		StringBuffer ms = new StringBuffer();
		ms.append(URL + "?q=");
		ms.append(lat.toString() + ",");
		ms.append(lng.toString());
		return ms.toString();
	}

	private static String zoomLevel(int zoom) {
		Integer num = new Integer(zoom);
		return "&z=" + num.toString();
	}

	/**
	 * Repeats the marker coordinates so the map opens centred on it.
	 */
	private static String centreMap(BigDecimal lat, BigDecimal lng) {
		StringBuffer cm = new StringBuffer();
		cm.append("&ll=");
		cm.append(lat.toString() + ",");
		cm.append(lng.toString());
		return cm.toString();
	}

}
