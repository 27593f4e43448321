/*
 * Serializable record of the user's location and operator numbers, set once in the constructor and
 * only read after that.
 */
package ie.galrirel.jpoint.web;

import java.io.Serializable;

public class UserLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer myLocation;
	private Integer myOperator;

	public UserLogin(Integer location, Integer operator) {
		myLocation = location;
		myOperator = operator;
	}

	public Integer getMyLocation() {
		return myLocation;
	}

	public Integer getMyOperator() {
		return myOperator;
	}
}
