/*
 * Kinds of device message, each pairing a wire name string with an integer code. The codes are not
 * contiguous; they jump from 36 to 100, 110 and 120.
 */
package com.galnetia.inception;

public enum MessageType {
	/**
	 * DEFAULT has an empty name and code 0.
	 */
	DEFAULT("", 0),
	GET_DEVICEBRIGHTNESS("GET_DEVICEBRIGHTNESS", 2),
	DEVICE_UPDATE_STATUS("DEVICE_UPDATE_STATUS", 3),
	CAMERA_ONOFF("cameraOnoff", 4),
	LAMP_ONOFF("lampOnoff", 5),
	BRIGHTNESS("brightness", 6),
	SET_DEVICE_PARAM("SET_DEVICE_PARAM", 7), 
	SET_DEVICE_UPDATE("SET_DEVICE_UPDATE", 8), 
	SPEAKER_ONOFF("speakerOnoff", 11),
	SPEAKER_VOLUME("speakerVolume", 12),
	MIC_ONOFF("micOnoff", 13),
	MIC_VOLUME("micVolume", 14), 
	DIMMING_RECALL_ONOFF("dimmingRecallOnoff", 16), 
	NIGHT_VERSION_ONOFF("nightVersionOnoff", 17),
	LAMP_SCHEDULE("lampSchedule", 19), START_VOICE("START_VOICE", 24),
	STOP_VOICE("STOP_VOICE", 25),
	DEVICE_UP_TALK_STATUS("DEVICE_UP_TALK_STATUS", 26), 
	SET_DEFINITION_LEVEL("SET_DEFINITION_LEVEL", 27), 
	MOTION_DETECTION_ZONE("MOTION_DETECTION_ZONE", 30),
	DEVICE_SWITCH_NIGHT_VERSION("DEVICE_SWITCH_NIGHT_VERSION", 31),
	DEVICE_REBOOT("DEVICE_REBOOT", 33),
	DEVICE_SNAPSHOT("DEVICE_SNAPSHOT_EVENT", 34), 
	DEVICE_LINE_ONOFF("DEVICE_LINE_ONOFF", 35),
	PIRSENSOR_ONOFF("PIRSENSOR_ONOFF", 36), 
	
	DEVICE_CONFIG_UPDATED("DEVICE_CONFIG_UPDATED", 100),
	DEV_MODE("dev_mode", 110),
	NOTIFY_ALGORITHM_EVENT("NOTIFY_ALGORITHM_EVENT", 120),;
	/**
	 * This field is separate from the enum's built-in name(). For example, CAMERA_ONOFF holds
	 * "cameraOnoff" and DEVICE_SNAPSHOT holds "DEVICE_SNAPSHOT_EVENT".
	 */
	public final String name;

	public final int interCode;

	MessageType(String name, int interCode) {
		this.name = name;
		this.interCode = interCode;
	}

}
