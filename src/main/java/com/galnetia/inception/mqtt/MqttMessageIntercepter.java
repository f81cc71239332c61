/*
 * Turns a downstream device Message into a flat map with the keys dn, type and value for the MQTT
 * channel. readMessage picks one branch by the message's runtime type, and each branch sets dn to
 * the profile's UUID. A message that matches no branch gives back an empty map. The shared DEFAULT
 * instance has no fields, so one instance serves every device.
 */
package com.galnetia.inception.mqtt;

import com.galnetia.inception.Message;
import com.galnetia.inception.MessageIntercepter;
import com.galnetia.inception.downmessage.NotifyFirmwareUpgrade;
import com.galnetia.inception.downmessage.OpenTalkback;
import com.galnetia.inception.downmessage.SetBrightness;
import com.galnetia.inception.downmessage.SetCameraOnOff;
import com.galnetia.inception.downmessage.SetDefinitionLevel;
import com.galnetia.inception.downmessage.SetDimmingRecallOnoff;
import com.galnetia.inception.downmessage.SetLampOnOff;
import com.galnetia.inception.downmessage.SetMicOnOff;
import com.galnetia.inception.downmessage.SetNightVersionOnOff;
import com.galnetia.inception.downmessage.SetSchedules;
import com.galnetia.media.ScheduleTask;
import com.galnetia.media.ScheduleTimeUtils;
import com.galnetia.media.device.DefinitionLevel;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.NightVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Consumer;

public class MqttMessageIntercepter implements MessageIntercepter {

	/**
	 * The private constructor makes DEFAULT the only instance.
	 */
	private MqttMessageIntercepter(){}
	
	public static final MqttMessageIntercepter DEFAULT = new MqttMessageIntercepter();
	
	@Override
	public Map<String, Object> readMessage(MediaDeviceProfile profile, Message message) {
		// The map stays empty when the message type has no branch below.
		Map<String, Object> dst = new HashMap<>();

		if (message instanceof SetLampOnOff) {
			SetLampOnOff setLampOnOff = (SetLampOnOff) message;
			dst.put("dn",     profile.getUuid());
			dst.put("type",   "switch");
			// Only a lamp value of exactly 1 becomes "1". Any other int, such as 2 or -1, becomes
			// "0".
			dst.put("value",  boolValue(setLampOnOff.getLampOnoff()));
		}
		else if (message instanceof SetBrightness) {
			SetBrightness setBrightness = (SetBrightness) message;
			dst.put("dn",    profile.getUuid());
			dst.put("type",  "brightness");
			// Brightness is sent as its decimal string, so 75 becomes "75". It is not clamped
			// here.
			dst.put("value",  String.valueOf(setBrightness.getBrightness()));
		}
		else if (message instanceof SetDimmingRecallOnoff) {
			SetDimmingRecallOnoff dimmingRecallOnoff = (SetDimmingRecallOnoff) message;
			dst.put("dn",   profile.getUuid());
			dst.put("type", "brightnessMem");
			// Memory is on for 2 (memory only) and 3 (dimming and memory); 0 and 1 leave it off.
			int recall = dimmingRecallOnoff.getDimmingRecallOnoff();
			dst.put("value", boolValue(recall == 2 || recall == 3 ? 1 : 0));
		}
		else if (message instanceof SetDefinitionLevel) {
			SetDefinitionLevel definitionLevel = (SetDefinitionLevel) message;
			dst.put("dn", profile.getUuid());
			dst.put("type", "resolution");
			// Only 360P and 1080P are matched by name, so any other level, including unknown ones,
			// is sent as "720p".
			switch (definitionLevel.getDefinitionLevel()) {
			case DefinitionLevel._360P:
				dst.put("value",  "360p");
				break;
			case DefinitionLevel._1080P:
				dst.put("value", "1080p");
				break;
			default:
				dst.put("value", "720p");
				break;
			}
		}
		else if (message instanceof SetCameraOnOff) {
			SetCameraOnOff cameraOnOff = (SetCameraOnOff) message;
			dst.put("dn", profile.getUuid());
			dst.put("type", "camera");
			dst.put("value", boolValue(cameraOnOff.getCameraOnoff()));
		}
		else if (message instanceof SetNightVersionOnOff) {
			SetNightVersionOnOff nightVersionOnOff = (SetNightVersionOnOff) message;
			dst.put("dn", profile.getUuid());
			dst.put("type", "nightVision");
			// The night-vision setting goes through NightVersion.valueOf, and the resulting int is
			// sent as a string.
			int  nightVersion = NightVersion.valueOf(nightVersionOnOff.getNightVersionOnOff());
			dst.put("value",String.valueOf(nightVersion));
		}
		else if (message instanceof SetMicOnOff) {
			SetMicOnOff micOnOff = (SetMicOnOff) message;
			dst.put("dn", profile.getUuid());
			dst.put("type", "microphone");
			dst.put("value", boolValue(micOnOff.getMicOnoff()));
		}
		else if (message instanceof OpenTalkback) {
			OpenTalkback openTalkback = (OpenTalkback) message;
			dst.put("dn", profile.getUuid());
			dst.put("type", "speaker");
			// The value here is the talkback RTSPS URL, not an on/off flag.
			dst.put("value", openTalkback.getRtspsUrl());
		}
		else if (message instanceof NotifyFirmwareUpgrade) {
			 NotifyFirmwareUpgrade upgrade = (NotifyFirmwareUpgrade)message;
			 dst.put("dn", profile.getUuid());
			 dst.put("type", "upgrade");
			 // The value is a nested map. The md5 entry comes from getMdValue, and downloadUrl is
			 // filled from the TLS download URL.
			 dst.put("value", new HashMap<String,Object>()
			  {
				{
					put("md5",        upgrade.getMdValue());
					put("downloadUrl", upgrade.getTlsDownloadUrl());
					put("version",     upgrade.getVersionNumber());
				}
			});
		}
		
		else if (message instanceof SetSchedules) {
			// The profile's time-zone string is resolved once, and every schedule below uses that
			// zone.
			TimeZone zone = TimeZone.getTimeZone(profile.getTimeZone());
			ArrayList<Object> values = new ArrayList<>();
			SetSchedules setSchedules = (SetSchedules)message;
			// Disabled schedules are dropped before any conversion, so they add nothing to the
			// value list.
			setSchedules.getSchedules().stream().filter(x->!x.isDisable()).forEach(new Consumer<SetSchedules.Schedule>() {
				@Override
				public void accept(SetSchedules.Schedule t) {
					// Each on and off time is adjusted for daylight saving in the profile zone
					// before it is parsed into tasks.
					String turnOn = ScheduleTimeUtils.transferDaylightTime(t.getTurnOn(), zone);
					String turnOff = ScheduleTimeUtils.transferDaylightTime(t.getTurnOff(), zone);
					List<ScheduleTask> tasks = ScheduleTimeUtils.parseScheduleTask(turnOn, turnOff, t.getRepeat());
					// A schedule adds entries only when parsing gives exactly two tasks. The first
					// task pairs with the turn-on command and the second with the turn-off
					// command. Any other count skips the schedule.
					if (tasks.size()==2) {
						values.add(new HashMap<String, Object>() {
							{
								put("time", tasks.get(0).getTime());
								put("day_of_week",tasks.get(0).getDaysOfWeek());
								put("task", t.getTurnOnCommand());
							}
						});
						
						values.add(new HashMap<String, Object>() {
							{
								put("time", tasks.get(1).getTime());
								put("day_of_week",tasks.get(1).getDaysOfWeek());
								put("task", t.getTurnOffCommand());
							}
						});
					}
				}
			});
			dst.put("dn", profile.getUuid());
			dst.put("type", "schedules");
			// The value is a list with two maps per accepted schedule, so three enabled, valid
			// schedules give six entries.
			dst.put("value", values);
		}

		return dst;
	}

	/**
	 * Maps an int flag to "1" or "0", where only the value 1 counts as on.
	 */
	private String boolValue(int bValue) {
		return 1 == bValue ? "1":"0";
	}
	
}
