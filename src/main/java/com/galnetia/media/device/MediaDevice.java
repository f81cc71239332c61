/*
 * Deprecated device record that pairs the inherited flat id, uuid and token with a MediaDeviceID
 * object and a product type. The uuid constructor derives the token as an uppercase MD5 hex of the
 * upper-cased uuid. setMediaDeviceID copies an ID's fields down into the inherited ones.
 * getMediaDeviceID builds an ID from those fields when none has been set.
 */
package com.galnetia.media.device;

import java.security.MessageDigest;

import org.apache.commons.lang.StringUtils;

/**
 * 请不要再使用MediaDevice类型接口。
 * 可单独设置如下属性：productType
 * 
 *
 */
@Deprecated
public class MediaDevice extends UpdateDeviceRequest{

	private MediaDeviceID mediaDeviceID;
	private Integer productType;
	
	/**
	 * Upper-cases the source before hashing, so "aa:bb" and "AA:BB" give the same 32-character
	 * uppercase hex string; a null source is caught and rethrown as RuntimeException.
	 */
	public static String md5(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] result = md.digest(source.toUpperCase().getBytes());
			StringBuilder buf = new StringBuilder();
			for (byte b : result) {
				buf.append(String.format("%02X", b));
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("md5 failure");
		}
	}

	public static void main(String... args) {
		System.out.println(md5("00:00:5E:00:53:01"));
		System.out.println(md5("00:00:5E:00:53:02"));
		System.out.println(md5("00:00:5E:00:53:03"));
	}

	public MediaDevice(){
		
	}
	
	public MediaDevice(String uuid) {
		if (StringUtils.isEmpty(uuid)) {
			throw new IllegalArgumentException("uuid is empty");
		}
		this.setToken(md5(uuid));
		this.setUuid(uuid);
		mediaDeviceID=new MediaDeviceID();
		mediaDeviceID.setId(-1l);
		mediaDeviceID.setUuid(uuid);
		mediaDeviceID.setToken(md5(uuid));
	}
	
	public MediaDevice(long deviceId, String uuid, String token) {
		MediaDeviceID mediaDeviceID = new MediaDeviceID();
		mediaDeviceID.setId(deviceId);
		mediaDeviceID.setUuid(uuid);
		mediaDeviceID.setToken(token);
		this.setMediaDeviceID(mediaDeviceID);
	}
	
	public MediaDeviceID getMediaDeviceID() {
		// Builds an ID only when none is held, a token is set and the device id is positive;
		// otherwise the result can be null.
		if(this.mediaDeviceID==null&&this.getToken()!=null&&this.getDeviceId()>0){
			mediaDeviceID=new MediaDeviceID();
			mediaDeviceID.setId(this.getDeviceId());
			mediaDeviceID.setToken(this.getToken());
			mediaDeviceID.setUuid(this.getUuid());
			
		}
		return mediaDeviceID;
	}

	
	public void setMediaDeviceID(MediaDeviceID mediaDeviceID) {
		this.mediaDeviceID = mediaDeviceID;
		
		if(mediaDeviceID!=null){
			this.setDeviceId(mediaDeviceID.getId());
			this.setUuid(mediaDeviceID.getUuid());
			this.setToken(mediaDeviceID.getToken());
		}
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public Integer getProductType() {
		return productType;
	}

}
