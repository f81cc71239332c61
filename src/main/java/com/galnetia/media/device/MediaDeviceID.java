/*
 * Mutable bean whose numeric id is a primitive long that defaults to 0, while token and uuid stay
 * null until set; MediaDeviceProfile inherits all three.
 */
package com.galnetia.media.device;

/**
 * The three identifiers of one device.
 */
public class MediaDeviceID {

	private long id;
	private String token;
	private String uuid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
