/*
 * Event kinds that ApiCallBack.callback reports; DEFAULT is declared first, so it has ordinal
 * zero.
 */
package com.galnetia.openapi;

public enum ApiCallBackType {
	
	DEFAULT,
	LAMP_ONOFF,
	BRIGHTNESS,
	MIC_ONOFF,
	NIGHT_VERSION_ONOFF,
	SET_DEFINITION_LEVEL,
	DEVICE_NAME,
	MOTION_DETECT,
	MOTION_NOTIFICATION_ONOFF,
	DEVICE_SNAPSHOT_EVENT,
	MOTION_EVENT,
	ADD_DEVICE_EVENT,
	REMOVE_DEVICE_EVENT,
	DEVICE_LINE_ONOFF;
}
