/*
 * Mutable bean layered on MediaDeviceID, so a profile carries id, token and uuid together with
 * these descriptive fields.
 */
package com.galnetia.media.device;

import java.sql.Timestamp;

/**
 * A device's identity (its MediaDeviceID), owner, firmware version, product and time zone id.
 */
public class MediaDeviceProfile extends MediaDeviceID {

	/**
	 * Boxed, so it can be null, unlike productType, which reads 0 until set.
	 */
	private Long userId;
	private String version;
	private String productName;
	private int productType;
	/**
	 * Holds a zone id string; DeviceJobsTest sets it through withTimezoneCity and reads back
	 * Europe/Paris.
	 */
	private String timeZone;
	/**
	 * A java.sql.Timestamp, which is a java.util.Date that adds nanosecond precision.
	 */
	private Timestamp startUsingTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Timestamp getStartUsingTime() {
		return startUsingTime;
	}

	public void setStartUsingTime(Timestamp startUsingTime) {
		this.startUsingTime = startUsingTime;
	}

}
