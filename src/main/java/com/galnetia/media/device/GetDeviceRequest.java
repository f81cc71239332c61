/*
 * Identifies a device by numeric id, token or uuid and passes itself to
 * MediaDeviceService.getDeviceProfile. The constructors fill whichever identifier applies, and
 * subclasses add fluent setters on top.
 */
package com.galnetia.media.device;

import org.apache.commons.lang.StringUtils;

public class GetDeviceRequest {

	private long deviceId;
	private String token;
	private String uuid;
	
	public MediaDeviceProfile getDeviceProfile(MediaDeviceService mediaDeviceService){
		return mediaDeviceService.getDeviceProfile(this);
	}
	
	public GetDeviceRequest() {

	}

	public GetDeviceRequest(long deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Strings containing ':' are stored as the uuid and all others as the token; a null argument
	 * leaves every identifier unset.
	 */
	public GetDeviceRequest(String deviceNumeric) {
		if(StringUtils.contains(deviceNumeric, ":")) {
			setUuid(deviceNumeric);
		} else {
			setToken(deviceNumeric);
		}
		// a purely numeric value shorter than 32 characters is taken as the device id
		if(StringUtils.isNumeric(deviceNumeric) && deviceNumeric.length()<32) {
			// Digits past Long.MAX_VALUE, for example a twenty-digit string, make parseLong throw,
			// and the token set above is kept.
			try {
				setDeviceId(Long.parseLong(deviceNumeric));
				setToken(null);
				setUuid(null);
			} catch (Exception e) {
				// not a valid long, keep the token
			}
		}
	}
	
	
	/**
	 * Copies all three identifiers; a null argument throws NullPointerException.
	 */
	public GetDeviceRequest(MediaDeviceID mediaDeviceId) {
		setDeviceId(mediaDeviceId.getId());
		setToken(mediaDeviceId.getToken());
		setUuid(mediaDeviceId.getUuid());
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
	
}
