/*
 * Bundles one user's algorithm settings: a token, the user's time zone string, the actions, the
 * notification rules and a motion sensitivity level that defaults to HIGH (30). The token
 * constructor creates empty Actions and Notification objects. The no-argument one leaves them null
 * for a deserializer or the setters to fill.
 */
package com.galnetia.media.algorithm.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class AlgorithmConfig {
	private String token;
	private String timeZoneOfUser;
	private Actions actions;
	private Notification notification;
	private int motionSensitivity = MotionSensitivity.HIGH;
	
	public AlgorithmConfig(){	}
	
	public AlgorithmConfig(String token){
		this.token = token;
		actions = new Actions();
		notification = new Notification();
	}
	
	public void setTimeZoneOfUser(String timezone){
		this.timeZoneOfUser = timezone;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public Actions getActions() {
		return actions;
	}

	public void setActions(Actions actions) {
		this.actions = actions;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}
	
	public String getTimeZoneOfUser() {
		return timeZoneOfUser;
	}

	public String getToken() {
		return token;
	}
	
	public int getMotionSensitivity() {
		return motionSensitivity;
	}

	public void setMotionSensitivity(int motionSensitivity) {
		this.motionSensitivity = motionSensitivity;
	}

	/**
	 * Renders the object as fastjson JSON, skipping getters that throw and getters with no backing
	 * field.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this,SerializerFeature.IgnoreErrorGetter ,SerializerFeature.IgnoreNonFieldGetter);
	}
}
