/*
 * Extends the device profile with network, lamp, alarm, microphone, night-vision, motion-sensor
 * and video definition settings, held as nullable Integer and String fields. It also has its own
 * start-using timestamp that Jackson formats as text. Every member is a plain accessor, so a
 * setting left unset reads back as null.
 */
package com.galnetia.media.device;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.sql.Timestamp;

public class MediaDeviceDetail extends MediaDeviceProfile {

	/**
	 * 局域网ip地址。
	 * ip is a lan address.
	 */
	private String ip;
	private String description;
	
 	/**
 	 * These are boxed Integer fields, so each one stays null until it is set.
 	 */
 	private Integer brightness;
	private Integer alarmOnoff;
	private Integer lampOnoff;
	private Integer micOnoff;
	private Integer dimmingRecallOnoff;

	/**
	 * 0 关闭，close
	 * 1 开启， opened
	 * 2 自动， auto
	 */
	private Integer nightVersionOnoff;
	

	/**
	 * Holds a raw code; DefinitionLevel.valueOf maps it to 1, 2 or 3, and null or unknown codes
	 * become 2, which is _720P.
	 */
	private Integer definitionLevel;
	
	private Integer pirOnoff;
	
	/**
	 * essid and bssid are plain strings, and nothing checks their format when they are set.
	 */
	private String essid;
	private String bssid;
	private Integer signalLevel;
	private Integer noiseLevel;
	private Integer turnOffLightDelayWithPIR;
	

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Overrides the profile accessors so that the value lives in this class's own startUsingTime
	 * field, which carries the JsonFormat pattern.
	 */
	@Override
	public void setStartUsingTime(Timestamp startUsingTime) {
		this.startUsingTime = startUsingTime;
	}
	@Override
	public Timestamp getStartUsingTime() {
		return startUsingTime;
	}

	/**
	 * Jackson writes and reads this as year-month-day hour:minute:second text on a 24-hour clock.
	 */
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	private Timestamp startUsingTime;

	public Integer getBrightness() {
		return brightness;
	}

	public void setBrightness(Integer brightness) {
		this.brightness = brightness;
	}

	public Integer getAlarmOnoff() {
		return alarmOnoff;
	}

	public void setAlarmOnoff(Integer alarmOnoff) {
		this.alarmOnoff = alarmOnoff;
	}

	public Integer getLampOnoff() {
		return lampOnoff;
	}

	public void setLampOnoff(Integer lampOnoff) {
		this.lampOnoff = lampOnoff;
	}

	public Integer getMicOnoff() {
		return micOnoff;
	}

	public void setMicOnoff(Integer micOnoff) {
		this.micOnoff = micOnoff;
	}

	public Integer getDimmingRecallOnoff() {
		return dimmingRecallOnoff;
	}

	public void setDimmingRecallOnoff(Integer dimmingRecallOnoff) {
		this.dimmingRecallOnoff = dimmingRecallOnoff;
	}

	/**
	 * 0 关闭，close
	 * 1 开启， opened
	 * 2 自动， auto
	 */
	public Integer getNightVersionOnoff() {
		// Returns the raw code; NightVersion.valueOf maps null to CLOSE and unknown values to
		// AUTO.
		return nightVersionOnoff;
	}

	/**
	 * 0 关闭，close
	 * 1 开启， opened
	 * 2 自动， auto
	 */
	public void setNightVersionOnoff(Integer nightVersionOnoff) {
		this.nightVersionOnoff = nightVersionOnoff;
	}

	public Integer getDefinitionLevel() {
		return definitionLevel;
	}

	public void setDefinitionLevel(Integer definitionLevel) {
		this.definitionLevel = definitionLevel;
	}

	public Integer getPirOnoff() {
		return pirOnoff;
	}

	public void setPirOnoff(Integer pirOnoff) {
		this.pirOnoff = pirOnoff;
	}

	public String getEssid() {
		return essid;
	}

	public void setEssid(String essid) {
		this.essid = essid;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public Integer getSignalLevel() {
		return signalLevel;
	}

	public void setSignalLevel(Integer signalLevel) {
		this.signalLevel = signalLevel;
	}

	public Integer getNoiseLevel() {
		return noiseLevel;
	}

	public void setNoiseLevel(Integer noiseLevel) {
		this.noiseLevel = noiseLevel;
	}

	public Integer getTurnOffLightDelayWithPIR() {
		return turnOffLightDelayWithPIR;
	}

	public void setTurnOffLightDelayWithPIR(Integer turnOffLightDelayWithPIR) {
		this.turnOffLightDelayWithPIR = turnOffLightDelayWithPIR;
	}

}
