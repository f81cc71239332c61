/*
 * Checks how down messages built by MessageBuilder are turned into what each transport sends.
 * MqttMessageIntercepter.DEFAULT gives a map with dn, type and value.
 * TcpMessageIntercepter.DEFAULT gives a wrapper whose "data" is JSON text with an interCode and
 * the command's fields. The profile handed to readMessage supplies the device uuid, version and
 * product type, and the results depend on it. Messages a transport does not handle give an empty
 * map, and send picks MQTT or TCP from the version.
 */
package com.galnetia.inception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.galnetia.inception.downmessage.OpenTalkback;
import com.galnetia.inception.downmessage.SetSchedules;
import com.galnetia.inception.mqtt.MqttMessageIntercepter;
import com.galnetia.inception.tcp.TcpMessageIntercepter;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageTranslationTest {

	/**
	 * The fixed uuid is what every "dn" assertion expects, and the product name "snap2" comes back
	 * as the TCP upgrade's productCode.
	 */
	static MediaDeviceProfile profile(String version, int productType) {
		MediaDeviceProfile profile = new MediaDeviceProfile();
		profile.setUuid("AA:01");
		profile.setVersion(version);
		profile.setProductType(productType);
		profile.setProductName("snap2");
		profile.setTimeZone("UTC");
		return profile;
	}

	static Map<String, Object> mqtt(Message message) {
		// Every MQTT case reads with version 4.1.0 and product type 2, whatever profile the
		// builder was given.
		return MqttMessageIntercepter.DEFAULT.readMessage(profile("4.1.0", 2), message);
	}

	static JSONObject tcp(MediaDeviceProfile profile, Message message) {
		// The wrapper carries the device uuid under "dn" and the command as JSON text under
		// "data", so the text is parsed before fields are asserted.
		Map<String, Object> wrapper = TcpMessageIntercepter.DEFAULT.readMessage(profile, message);
		assertEquals("AA:01", wrapper.get("dn"));
		return JSON.parseObject((String) wrapper.get("data"));
	}

	static JSONObject tcp(Message message) {
		return tcp(profile("3.0.0", 2), message);
	}

	static SetSchedules schedules(MediaDeviceProfile profile) {
		// Two lamp entries and one camera entry. The third entry's last argument is true; the MQTT
		// test expects it dropped, and the inline TCP form carries it with onoff "0". The camera
		// end "9:00" is expected back as "09:00".
		return MessageBuilder.schedules(profile)
				.addLampSchedule(1, "22:00", "06:00", 15, false)
				.addCameraSchedule(2, "08:00", "9:00", 7)
				.addLampSchedule(3, "10:00", "11:00", 1, true);
	}

	@Test
	void mqttSwitchesAndLevels() {
		MediaDeviceProfile p = profile("4.1.0", 2);
		// Lamp onoff 1 maps to "1" and 2 to "0", and all values are sent as strings.
		assertEquals(Map.of("dn", "AA:01", "type", "switch", "value", "1"), mqtt(MessageBuilder.lamp(p).withLampOnoff(1)));
		assertEquals("0", mqtt(MessageBuilder.lamp(p).withLampOnoff(2)).get("value"));
		assertEquals(Map.of("dn", "AA:01", "type", "brightness", "value", "40"), mqtt(MessageBuilder.brightness(p).withBrightness(40)));
		// Dimming recall is inverted here: 1 gives "0", while both 2 and 3 give "1".
		assertEquals(Map.of("dn", "AA:01", "type", "brightnessMem", "value", "0"), mqtt(MessageBuilder.dimmingRecall(p).withDimmingRecallOnoff(1)));
		assertEquals("1", mqtt(MessageBuilder.dimmingRecall(p).withDimmingRecallOnoff(2)).get("value"));
		assertEquals("1", mqtt(MessageBuilder.dimmingRecall(p).withDimmingRecallOnoff(3)).get("value"));
		assertEquals("1", mqtt(MessageBuilder.camera(p).withCameraOnoff(1)).get("value"));
		assertEquals("microphone", mqtt(MessageBuilder.mic(p).withMicOnoff(0)).get("type"));
		// Definition levels map 1 to 360p, 3 to 1080p, and 0 to 720p.
		assertEquals("360p", mqtt(MessageBuilder.resolution(p).withDefinitionLevel(1)).get("value"));
		assertEquals("1080p", mqtt(MessageBuilder.resolution(p).withDefinitionLevel(3)).get("value"));
		assertEquals("720p", mqtt(MessageBuilder.resolution(p).withDefinitionLevel(0)).get("value"));
		// Night vision value 7 is expected to go out as "2", as 5 does over TCP.
		Map<String, Object> night = mqtt(MessageBuilder.nightVersion(p).withNightVersionOnOff(7));
		assertEquals("nightVision", night.get("type"));
		assertEquals("2", night.get("value"));
		// OpenTalkback is built without MessageBuilder. Over MQTT it becomes a speaker command
		// carrying the URL, while TCP gives an empty map for it.
		assertEquals(Map.of("dn", "AA:01", "type", "speaker", "value", "rtsp://talk"),
				mqtt(new OpenTalkback().withRtspsUrl("rtsp://talk")));
		Map<String, Object> upgrade = mqtt(MessageBuilder.upgrade(p).withMdValue("abc").withTlsDownloadUrl("https://fw").withVersionNumber("4.2.0"));
		// Unlike the other commands, the upgrade value is a nested map rather than a string.
		assertEquals(Map.of("md5", "abc", "downloadUrl", "https://fw", "version", "4.2.0"), upgrade.get("value"));
	}

	@Test
	void mqttSchedulesSendOnOffPairsAndDropDisabled() {
		Map<String, Object> dst = mqtt(schedules(profile("4.1.0", 2)));
		assertEquals("schedules", dst.get("type"));
		// The lamp's off time 06:00 falls before its on time 22:00, and its off entry is expected
		// with day_of_week 26 instead of the 15 passed in. The camera's 08:00 to 09:00 keeps 7 on
		// both entries.
		assertEquals(List.of(
				Map.of("time", "22:00", "day_of_week", 15, "task", SetSchedules.TURN_ON_LAMP),
				Map.of("time", "06:00", "day_of_week", 26, "task", SetSchedules.TURN_OFF_LAMP),
				Map.of("time", "08:00", "day_of_week", 7, "task", SetSchedules.TURN_ON_IPC),
				Map.of("time", "09:00", "day_of_week", 7, "task", SetSchedules.TURN_OFF_IPC)), dst.get("value"));
	}

	@Test
	void tcpCommands() {
		JSONObject devMode = tcp(MessageBuilder.devMode(null).withDevMode(1));
		assertEquals(MessageType.DEV_MODE.interCode, devMode.getIntValue("interCode"));
		assertEquals(1, devMode.getIntValue("devMode"));
		// A duration of 300 is expected even though the builder never set one.
		assertEquals(300L, devMode.getLongValue("duration"));
		// A brightness of 0 is sent over TCP as 1.
		assertEquals(1, tcp(MessageBuilder.brightness(null).withBrightness(0)).getIntValue("brightness"));
		JSONObject lampOn = tcp(MessageBuilder.lamp(null).withLampOnoff(1).withDimmingRecallOnoff(1).withBrightness(60));
		assertEquals(60, lampOn.getIntValue("brightness"));
		// Brightness rides along with lamp on only when dimming recall is also set to 1.
		assertFalse(tcp(MessageBuilder.lamp(null).withLampOnoff(1).withBrightness(60)).containsKey("brightness"));
		assertEquals(1, tcp(MessageBuilder.mic(null).withMicOnoff(1)).getIntValue("micOnoff"));
		// The password sits at the top of the wrapper, not inside "data".
		assertEquals("123456", TcpMessageIntercepter.DEFAULT.readMessage(profile("3.0.0", 2), MessageBuilder.camera(null)).get("password"));
		System.setProperty("inception.tcp.password", "rotated");
		try {
			// The same DEFAULT instance returns the new password, so the property is read on each
			// call.
			assertEquals("rotated", TcpMessageIntercepter.DEFAULT.readMessage(profile("3.0.0", 2), MessageBuilder.camera(null)).get("password"));
		} finally {
			// Cleared in finally so that later tests see the default password again.
			System.clearProperty("inception.tcp.password");
		}
		assertEquals(MessageType.DIMMING_RECALL_ONOFF.interCode, tcp(MessageBuilder.dimmingRecall(null)).getIntValue("interCode"));
		assertEquals(MessageType.CAMERA_ONOFF.interCode, tcp(MessageBuilder.camera(null)).getIntValue("interCode"));
		assertEquals(MessageType.DEVICE_CONFIG_UPDATED.interCode, tcp(MessageBuilder.configUpdated(null)).getIntValue("interCode"));
		// Night vision and definition level travel together in one SET_DEVICE_PARAM command.
		JSONObject ipc = tcp(MessageBuilder.nightVersion(null).withNightVersionOnOff(5).withDefinitionLevel(3));
		assertEquals(MessageType.SET_DEVICE_PARAM.interCode, ipc.getIntValue("interCode"));
		assertEquals(2, ipc.getIntValue("nightVersionOnoff"));
		assertEquals(3, ipc.getIntValue("definitionLevel"));
		JSONObject upgrade = tcp(MessageBuilder.upgrade(null).withVersionNumber("3.1.0"));
		assertEquals(MessageType.SET_DEVICE_UPDATE.interCode, upgrade.getIntValue("interCode"));
		assertEquals("snap2", upgrade.getString("productCode"));
		// Date(0) comes out as 1970-01-01 00:00:00 with the profile's UTC zone, and eventName
		// defaults to "human".
		JSONObject event = tcp(MessageBuilder.algorithmEvent(null).withTime(new Date(0)));
		assertEquals("human", event.getString("eventName"));
		assertEquals("1970-01-01 00:00:00", event.getString("date"));
	}

	@Test
	void tcpLeavesOutPirOfSnap1() {
		assertEquals(300, tcp(MessageBuilder.pirSensor(null).withPirSensorOnoff(1)).getIntValue("delayTime"));
		// Product type 1 gets nothing for the PIR command, while type 2 gets a delayTime of 300.
		assertTrue(TcpMessageIntercepter.DEFAULT.readMessage(profile("3.0.0", 1), MessageBuilder.pirSensor(null)).isEmpty());
	}

	@Test
	void tcpSchedulesInlineBefore2_2_140() {
		// Version 2.2.139 gets the lamp schedule inline, while 2.2.140 gets only a
		// DEVICE_CONFIG_UPDATED notice.
		JSONObject inline = tcp(profile("2.2.139", 2), schedules(null));
		assertEquals(MessageType.LAMP_SCHEDULE.interCode, inline.getIntValue("interCode"));
		// One lamp schedule goes inline: the last, disabled ones included; camera ones are left out.
		assertEquals(3, inline.getIntValue("id"));
		assertEquals("10:00", inline.getString("lampTurnOnTime"));
		assertEquals("11:00", inline.getString("lampTurnOffTime"));
		assertEquals("0", inline.getString("onoff"));
		assertEquals("1", inline.getString("repeatMode"));
		JSONObject notice = tcp(profile("2.2.140", 2), schedules(null));
		assertEquals(MessageType.DEVICE_CONFIG_UPDATED.interCode, notice.getIntValue("interCode"));
		assertFalse(notice.containsKey("lampTurnOnTime"));
	}

	@Test
	void unhandledMessagesGiveAnEmptyMap() {
		assertTrue(mqtt(MessageBuilder.devMode(null)).isEmpty());
		assertTrue(TcpMessageIntercepter.DEFAULT.readMessage(profile("3.0.0", 2), new OpenTalkback()).isEmpty());
	}

	@Test
	void sendChoosesMqttAbove4_0_0() {
		List<String> paths = new ArrayList<>();
		// A client that records the transport each send takes, and returns an empty response at
		// once.
		InceptionClient client = new InceptionClient() {
			public boolean isOnline(String deviceId) {
				return true;
			}

			public ListenableFuture<InceptionResponse> sendMqttDownMessage(MediaDeviceProfile profile, Map<String, Object> message) {
				paths.add("mqtt " + message.get("type"));
				return Futures.immediateFuture(new InceptionResponse());
			}

			public ListenableFuture<InceptionResponse> sendIoTDownMessage(MediaDeviceProfile profile, Map<String, Object> message) {
				paths.add("tcp " + JSON.parseObject((String) message.get("data")).get("interCode"));
				return Futures.immediateFuture(new InceptionResponse());
			}
		};
		MessageBuilder.lamp(profile("4.0.1", 2)).withLampOnoff(1).send(client);
		MessageBuilder.lamp(profile("4.0.0", 2)).withLampOnoff(1).send(client);
		// 4.0.1 goes over MQTT, while exactly 4.0.0 still goes over TCP, where lamp carries
		// interCode 5.
		assertEquals(List.of("mqtt switch", "tcp 5"), paths);
	}

}
