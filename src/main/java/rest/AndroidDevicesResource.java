/*
 * Serves JSON lists of device route records read through the injected "Together" persistence
 * context, under the /android path. There are three lookups: every route, the routes attached to
 * one device, and one device's routes within a single calendar day. The first and last use named
 * queries defined on the entities, while the middle one navigates from the device entity to its
 * route list. Unknown devices and unparsable dates are turned into HTTP errors, 404 and 400
 * respectively.
 */
package rest;

import entity.AndroidDevice;
import entity.AndroidDeviceRoute;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Stateless
@LocalBean
@Path("/android")
public class AndroidDevicesResource {
	/**
	 * Injected by the container for each call of this stateless bean; every endpoint reads through
	 * it.
	 */
	@PersistenceContext(unitName = "Together")
	private EntityManager em;
	@Context
	UriInfo uriInfo;
	@Context
	Request request;
	String id;

	public AndroidDevicesResource() {
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public List<AndroidDeviceRoute> getAndroidDevices() {

		// Unfiltered, so the response grows with the whole route table.
		return em.createNamedQuery(
				"AndroidDeviceRoute.findAll").getResultList();

	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("route/{id}")
	public List<AndroidDeviceRoute> getRouteForDevice(@PathParam("id") Integer id) {

		AndroidDevice device = em.find(AndroidDevice.class, id);
		// A missing device ID gives 404 rather than an empty list.
		if (device == null)
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		return device.getRoutes();
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("route/{id}/{forDate}")
	public List<AndroidDeviceRoute> getRouteForDeviceAndDate(
			@PathParam("id") Integer id, @PathParam("forDate") String forDate) {

		
		DateFormat formatter;
		Date fromDate = null, toDate = null;
		// Expects forDate as year-month-day; the time part is appended below.
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		// Covers the whole of the requested day
		String fromString = forDate + " 00:00:00";
		String toString = forDate + " 23:59:59";
		try {
			 fromDate = formatter.parse(fromString);
			 toDate = formatter.parse(toString);
		} catch (ParseException e) {
			e.printStackTrace();
			// Any forDate not matching the pattern becomes a 400 response.
			throw new WebApplicationException(Response.Status.BAD_REQUEST);
		}
		Query q = em
				.createNamedQuery("AndroidDevice.findByDeviceAndDate");
		// These parameter names must match those declared by the named query.
		q.setParameter("deviceId", id);
		q.setParameter("fromTime", fromDate);
		q.setParameter("toTime", toDate);
		return q.getResultList();

	}
}
