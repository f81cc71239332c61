/*
 * Builds the request sent to a device over TCP from a downstream Message. readMessage calls
 * readMessageData, which picks a branch by the message's runtime type and fills a map with uuid,
 * the MessageType interCode and that command's fields. readMessage then turns that map into a
 * fastjson string and places it in the data field of an envelope. The envelope also carries fixed
 * code and productCode values, a password and dn. An empty inner map is logged and becomes an
 * empty result, with no envelope. This happens for an unsupported type or for a branch that
 * chooses to send nothing.
 */
package com.galnetia.inception.tcp;

import com.alibaba.fastjson.JSON;
import com.galnetia.inception.Message;
import com.galnetia.inception.MessageIntercepter;
import com.galnetia.inception.MessageType;
import com.galnetia.inception.downmessage.NotifyAlgorithmEvent;
import com.galnetia.inception.downmessage.NotifyConfigUpdated;
import com.galnetia.inception.downmessage.NotifyFirmwareUpgrade;
import com.galnetia.inception.downmessage.SetBrightness;
import com.galnetia.inception.downmessage.SetCameraOnOff;
import com.galnetia.inception.downmessage.SetDefinitionLevel;
import com.galnetia.inception.downmessage.SetDevMode;
import com.galnetia.inception.downmessage.SetDimmingRecallOnoff;
import com.galnetia.inception.downmessage.SetIpcParameter;
import com.galnetia.inception.downmessage.SetLampOnOff;
import com.galnetia.inception.downmessage.SetMicOnOff;
import com.galnetia.inception.downmessage.SetNightVersionOnOff;
import com.galnetia.inception.downmessage.SetPirSensorOnOff;
import com.galnetia.inception.downmessage.SetSchedules;
import com.galnetia.media.BatchExecutor;
import com.galnetia.media.ScheduleTimeUtils;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.NightVersion;
import com.galnetia.media.device.ProductType;
import com.galnetia.utils.VersionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpMessageIntercepter implements MessageIntercepter {
	private static final Logger LOGGER = LoggerFactory.getLogger(TcpMessageIntercepter.class);
	/**
	 * Flags from messages are compared against this value, so only 1 counts as on.
	 */
	private static final int TRUE = 1;

	public static final TcpMessageIntercepter DEFAULT = new TcpMessageIntercepter();

	private TcpMessageIntercepter() {
	}

	@Override
	public Map<String, Object> readMessage(MediaDeviceProfile profile, Message message) {
		Map<String, Object> data = readMessageData(profile, message);
		// An empty map here means either an unsupported type or a branch that skipped sending,
		// such as PIR for SNAP1. Both cases are only logged.
		if (null != data && !data.isEmpty()) {
			Map<String, Object> wrapper = new HashMap<>();
			wrapper.put("code", "snap");
			// The JVM system property inception.tcp.password, 123456 unless set.
			wrapper.put("password", BatchExecutor.getFromSystem("inception.tcp.password", "123456"));
			wrapper.put("productCode", "snap");
			// The inner fields travel as one JSON string inside the envelope, not as a nested
			// object.
			wrapper.put("data", JSON.toJSONString(data));
			wrapper.put("dn", profile.getUuid());
			return wrapper;
		} else {
			LOGGER.info("[{}] unsupported message {}", profile.getUuid(), message);
			return Collections.emptyMap();
		}
	}

	@SuppressWarnings("serial")
	protected Map<String, Object> readMessageData(MediaDeviceProfile profile, Message message) {
		Map<String, Object> dst = new HashMap<>();

		if (message instanceof SetDevMode) {
			SetDevMode src = (SetDevMode) message;
			dst.put("uuid", profile.getUuid());
			dst.put("interCode", MessageType.DEV_MODE.interCode);
			// Any devMode other than 1 is sent as 0. A duration of zero or less falls back to 300.
			dst.put("devMode", src.getDevMode() == TRUE ? 1 : 0);
			dst.put("duration", src.getDuration() > 0L ? src.getDuration() : 300L);
		}

		else if (message instanceof SetBrightness) {
			dst.put("uuid", profile.getUuid());
			dst.put("interCode", MessageType.BRIGHTNESS.interCode);
			// Brightness is raised to at least 1, so a request of 0 sends 1, while 60 stays 60.
			dst.put("brightness", Math.max(1, ((SetBrightness) message).getBrightness()));
		}

		else if (message instanceof SetLampOnOff) {
			SetLampOnOff src = (SetLampOnOff) message;
			dst.put("interCode", MessageType.LAMP_ONOFF.interCode);
			dst.put("uuid", profile.getUuid());

			// Brightness goes out with the lamp command only when the lamp is turned on and
			// dimming recall is also 1. Otherwise only the two flags are sent.
			if (TRUE == src.getDimmingRecallOnoff() && TRUE == src.getLampOnoff()) {
				dst.put("brightness", src.getBrightness());
				dst.put("lampOnoff", src.getLampOnoff());
				dst.put("dimmingRecallOnoff", src.getDimmingRecallOnoff());
			} else {
				dst.put("lampOnoff", src.getLampOnoff());
				dst.put("dimmingRecallOnoff", src.getDimmingRecallOnoff());
			}
		}

		else if (message instanceof SetMicOnOff) {
			dst.put("interCode", MessageType.MIC_ONOFF.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("micOnoff", ((SetMicOnOff) message).getMicOnoff());
		}

		else if (message instanceof SetDimmingRecallOnoff) {
			dst.put("interCode", MessageType.DIMMING_RECALL_ONOFF.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("dimmingRecallOnoff", ((SetDimmingRecallOnoff) message).getDimmingRecallOnoff());
		}

		else if (message instanceof SetPirSensorOnOff) {
			SetPirSensorOnOff src = (SetPirSensorOnOff) message;
			// SNAP1 不下发 PIR 设置
			if (profile.getProductType() != ProductType.SNAP1.getVal()) {
				dst.put("interCode", MessageType.PIRSENSOR_ONOFF.interCode);
				dst.put("uuid", profile.getUuid());
				dst.put("pirSensorOnoff", src.getPirSensorOnoff());
				dst.put("delayTime", src.getDelayTime());
			}
		}

		else if (message instanceof NotifyConfigUpdated) {
			dst.put("interCode", MessageType.DEVICE_CONFIG_UPDATED.interCode);
			dst.put("uuid", profile.getUuid());
		}

		else if (message instanceof NotifyFirmwareUpgrade) {
			NotifyFirmwareUpgrade src = (NotifyFirmwareUpgrade) message;
			dst.put("interCode", MessageType.SET_DEVICE_UPDATE.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("versionNumber", src.getVersionNumber());
			dst.put("fileSize", src.getFileSize());
			dst.put("mdValue", src.getMdValue());
			// When the message has no product code, the profile's product name is used.
			dst.put("productCode", null != src.getProductCode() ? src.getProductCode() : profile.getProductName());
			dst.put("downloadUrl", src.getDownloadUrl());
			dst.put("tlsDownloadUrl", src.getTlsDownloadUrl());
		}

		else if (message instanceof SetCameraOnOff) {
			dst.put("interCode", MessageType.CAMERA_ONOFF.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("cameraOnoff", ((SetCameraOnOff) message).getCameraOnoff());
		}

		else if (message instanceof SetDefinitionLevel || message instanceof SetNightVersionOnOff) {
			SetIpcParameter src = (SetIpcParameter) message;
			dst.put("interCode", MessageType.SET_DEVICE_PARAM.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("definitionLevel", src.getDefinitionLevel());
			dst.put("dimmingRecallOnoff", src.getDimmingRecallOnOff());
			dst.put("micOnoff", src.getMicOnOff());
			dst.put("nightVersionOnoff", NightVersion.valueOf(src.getNightVersionOnOff()));
		}
		
		else if (message instanceof SetSchedules) {
			SetSchedules src = (SetSchedules) message;
			// Devices at version 2.2.140 or later only get a config-updated notice. Older ones,
			// for example 2.2.139, get the fields of a lamp schedule. If an older device has an
			// empty schedule list, nothing is sent.
			if (VersionUtils.compare(profile.getVersion(), "2.2.140") >= 0) {
				dst.put("interCode", MessageType.DEVICE_CONFIG_UPDATED.interCode);
				dst.put("uuid", profile.getUuid());
			} else if (!src.getSchedules().isEmpty()) {
				dst.put("interCode", MessageType.LAMP_SCHEDULE.interCode);
				dst.put("uuid", profile.getUuid());
				// Only schedules whose commands are exactly TURN_ON_LAMP and TURN_OFF_LAMP are
				// sent. Each one writes the same keys, so the last match in list order is what
				// goes out. If none match, only interCode and uuid remain.
				src.getSchedules().stream()
						.filter(x -> SetSchedules.TURN_ON_LAMP.equals(x.getTurnOnCommand())
								&& SetSchedules.TURN_OFF_LAMP.equals(x.getTurnOffCommand()))
						.forEach(x -> {
							TimeZone timeZone = TimeZone.getTimeZone(profile.getTimeZone());
							dst.put("id", x.getId());
							dst.put("lampTurnOnTime", ScheduleTimeUtils.transferDaylightTime(x.getTurnOn(), timeZone));
							dst.put("lampTurnOffTime", ScheduleTimeUtils.transferDaylightTime(x.getTurnOff(), timeZone));
							dst.put("timezone", profile.getTimeZone());
							// timezone and timezoneCity both carry the profile's raw time-zone
							// string.
							dst.put("timezoneCity", profile.getTimeZone());
							dst.put("repeatMode", String.valueOf(x.getRepeat()));
							// Disabled schedules are still sent, but with onoff set to "0".
							dst.put("onoff", x.isDisable() ? "0" : "1");
						});
			}
		}
		
		else if (message instanceof NotifyAlgorithmEvent) {
			NotifyAlgorithmEvent event = (NotifyAlgorithmEvent) message;
			dst.put("interCode", MessageType.NOTIFY_ALGORITHM_EVENT.interCode);
			dst.put("uuid", profile.getUuid());
			dst.put("eventName", event.getEventName());
			// The event time is written in UTC as yyyy-MM-dd HH:mm:ss, whatever the device's own
			// time zone is.
			dst.put("date", DateFormatUtils.formatUTC(event.getTime(), "yyyy-MM-dd HH:mm:ss"));
		}

		return dst;
	}
}
