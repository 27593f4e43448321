/*
 * Serializable bean for one device record: id, name, type, person, depot, mobile,
 * signatureRotationDegrees as a Float, and two flags. Each property is a wrapper type with no
 * default, so every getter returns null until its setter runs, and no setter checks its argument.
 */
package valueObject;

import java.io.Serializable;

public class AndroidDeviceVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across rebuilds while the
	 * fields stay compatible. Changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1615659596466767352L;

	private Integer id;
	private String deviceName;
	private Integer deviceTypeId;
	private String personName;
	private Integer depot;
	private Integer mobile;
	private Float signatureRotationDegrees;
	private Boolean isHireSystem;
	private Boolean usePhotosWithSigcap;

	public AndroidDeviceVO() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Integer getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(Integer deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Integer getDepot() {
		return depot;
	}

	public void setDepot(Integer depot) {
		this.depot = depot;
	}

	public Integer getMobile() {
		return mobile;
	}

	public void setMobile(Integer mobile) {
		this.mobile = mobile;
	}

	public Float getSignatureRotationDegrees() {
		return signatureRotationDegrees;
	}

	public void setSignatureRotationDegrees(Float signatureRotationDegrees) {
		this.signatureRotationDegrees = signatureRotationDegrees;
	}

	/**
	 * Because this is a Boolean wrapper, JavaBeans introspection sees the property as isHireSystem
	 * through this get prefix. Unboxing an unset value throws NullPointerException.
	 */
	public Boolean getIsHireSystem() {
		return isHireSystem;
	}

	public void setIsHireSystem(Boolean isHireSystem) {
		this.isHireSystem = isHireSystem;
	}

	public Boolean getUsePhotosWithSigcap() {
		return usePhotosWithSigcap;
	}

	public void setUsePhotosWithSigcap(Boolean usePhotosWithSigcap) {
		this.usePhotosWithSigcap = usePhotosWithSigcap;
	}
}
