/*
 * Integration tests against one StandInServer, loaded from stubs/data.json, which answers both
 * inception and media-base calls for one shared Spring context. The server and context are static
 * and torn down once, so writes made by one test, such as device 3's update or a changed setting,
 * remain for the others. Each test checks both the returned values and what the server recorded:
 * inboxes, the request log, stored setups and settings.
 */
package com.galnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.galnetia.inception.InceptionClient;
import com.galnetia.inception.MessageBuilder;
import com.galnetia.media.algorithm.MediaAlgorithmService;
import com.galnetia.media.algorithm.SaveAlgorithmSetupRequest;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.customer.BatchGetDevicesRequest;
import com.galnetia.media.customer.MediaCustomerService;
import com.galnetia.media.device.GetDeviceRequest;
import com.galnetia.media.device.MediaDeviceDetail;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.MediaDeviceService;
import com.galnetia.media.device.UpdateDeviceRequest;
import com.galnetia.media.firmware.MediaFirmwareService;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestClientException;

import standin.StandInServer;

/**
 * Jobs 2 to 4 through an application that has only the library's auto-configuration, against the
 * stand-in inception and media-base servers.
 */
class DeviceJobsTest {

	static StandInServer server;
	static ConfigurableApplicationContext context;

	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets a free port be chosen; the address below is then built from server.port().
		server = StandInServer.start(0, Path.of("stubs/data.json"));
		String address = "127.0.0.1:" + server.port();
		context = TestApplication.start("inception.clust.enable=true", "media-base.clust.enable=true",
				"INCEPTION_SERVER_SOCKET_ADDRESS=" + address, "MEDIABASE_SERVER_SOCKET_ADDRESS=" + address);
	}

	@AfterAll
	static void stop() {
		context.close();
		server.stop();
	}

	static List<Object> inbox(String uuid, String key) {
		// Turns each recorded message into its via field, a space and the requested key; for
		// example, via mqtt and type switch give "mqtt switch".
		return server.inbox(uuid).stream().map(m -> m.getString("via") + " " + m.get(key)).collect(Collectors.toList());
	}

	@Test
	void deviceMessages() throws Exception {
		InceptionClient client = context.getBean(InceptionClient.class);
		MediaDeviceService devices = context.getBean(MediaDeviceService.class);
		// Device 1's messages land in the MQTT inbox and device 2's in the TCP one, as the
		// assertions below show.
		MediaDeviceProfile mqtt = new GetDeviceRequest(1).getDeviceProfile(devices);
		MediaDeviceProfile tcp = new GetDeviceRequest(2).getDeviceProfile(devices);
		assertTrue(client.isOnline(mqtt.getUuid()));

		for (MediaDeviceProfile profile : List.of(mqtt, tcp)) {
			assertTrue(MessageBuilder.lamp(profile).withLampOnoff(1).send(client).get().isOK());
			// Lamp schedule 1 runs from 22:00 to 06:00 with days 15; the same 15 reappears as
			// day_of_week in the recorded task.
			assertTrue(MessageBuilder.schedules(profile).addLampSchedule(1, "22:00", "06:00", 15, false).send(client).get().isOK());
		}
		assertTrue(MessageBuilder.talkback(mqtt).withRtspsUrl("rtsps://127.0.0.1/talk").send(client).get().isOK());
		assertEquals(List.of("mqtt switch", "mqtt schedules", "mqtt speaker"), inbox(mqtt.getUuid(), "type"));
		// While New York is in daylight time, 22:00 goes out as 21:00.
		String onTime = TimeZone.getTimeZone("America/New_York").inDaylightTime(new Date()) ? "21:00" : "22:00";
		// Index 1 is the schedules message, and its first task is the lamp turn-on at the possibly
		// shifted on-time.
		assertEquals(Map.of("time", onTime, "day_of_week", 15, "task", "turn-on-lamp"),
				((List<?>) server.inbox(mqtt.getUuid()).get(1).get("value")).get(0));
		// Over TCP the same two sends are recorded by interCode: 5 for the lamp and 19 for the
		// schedule.
		assertEquals(List.of("tcp 5", "tcp 19"), inbox(tcp.getUuid(), "interCode"));

		MediaDeviceProfile unknown = new MediaDeviceProfile();
		unknown.setUuid("FF:FF:FF:FF:FF:FF");
		unknown.setVersion("4.1.0");
		assertFalse(client.isOnline(unknown.getUuid()));
		// For a device the server does not know, the send still completes normally, with an
		// offline result instead of an exception; both versions give the same outcome.
		assertTrue(MessageBuilder.lamp(unknown).withLampOnoff(1).send(client).get().isOffline());
		unknown.setVersion("3.0.0");
		assertTrue(MessageBuilder.lamp(unknown).withLampOnoff(1).send(client).get().isOffline());

		// The devMode future completes exceptionally, and get wraps the IllegalArgumentException
		// as the cause of an ExecutionException.
		ExecutionException untranslated = assertThrows(ExecutionException.class,
				() -> MessageBuilder.devMode(mqtt).withDevMode(1).send(client).get());
		assertTrue(untranslated.getCause() instanceof IllegalArgumentException);
	}

	@Test
	void deviceRecords() {
		MediaDeviceService devices = context.getBean(MediaDeviceService.class);
		assertEquals("00:00:5E:00:53:01", new GetDeviceRequest(1).getDeviceProfile(devices).getUuid());
		assertEquals(3L, new GetDeviceRequest("00:00:5E:00:53:03").getDeviceProfile(devices).getId());

		// update2 returns 1 for the known device 3 and 0, not an exception, for an unknown uuid.
		assertEquals(1, UpdateDeviceRequest.newInstance(3).withVersion("4.0.2").withTimezoneCity("Europe/Paris")
				.withBrightness(70).update2(devices));
		MediaDeviceProfile updated = new GetDeviceRequest(3).getDeviceProfile(devices);
		assertEquals("4.0.2", updated.getVersion());
		assertEquals("Europe/Paris", updated.getTimeZone());
		// Brightness is not part of the profile, so it is read back from the device detail.
		MediaDeviceDetail detail = devices.getDeviceDetail(new GetDeviceRequest(3));
		assertEquals(70, detail.getBrightness());
		assertEquals(0, UpdateDeviceRequest.newInstance().withUUID("FF:FF").withVersion("1.0.0").update2(devices));

		List<Long> ofCustomer = new BatchGetDevicesRequest().withCustomerId(1001)
				.batchGetDeviceDetail(context.getBean(MediaCustomerService.class))
				.stream().map(MediaDeviceProfile::getId).collect(Collectors.toList());
		assertEquals(List.of(1L, 2L), ofCustomer);
		// Id 9 has no record, so three requests yield two profiles; the unknown one is dropped
		// rather than returned as null.
		assertEquals(2, devices.batchGetDeviceProfile(List.of(new GetDeviceRequest(1), new GetDeviceRequest(9), new GetDeviceRequest(2))).size());

		SaveAlgorithmSetupRequest.newInstance(2).withMotionDetectOnoff(1).saveOrUpdate(context.getBean(MediaAlgorithmService.class));
		JSONObject setup = server.algorithmSetup(2);
		assertEquals(1, setup.getIntValue("motionDetectOnoff"));

		MediaFirmwareService firmware = context.getBean(MediaFirmwareService.class);
		assertThrows(RestClientException.class, () -> firmware.getLastFirmwareInfoByProductId(1L));
		String path = "POST /MediaFirmwareService/getLastFirmwareInfoByProductId.invoke";
		// One failed call leaves three identical POSTs in the log: the first attempt and two
		// retries.
		assertEquals(3, Collections.frequency(server.requests(), path));
	}

	@Test
	void remoteSettings() {
		assertTrue(server.requests().contains("POST /MediaConfigLoader/load.invoke"));
		MediaConfigService config = context.getBean(MediaConfigService.class);
		assertEquals("30", config.get("cloud_service_scheme_gift_day"));
		// The stored value wins over the default of true.
		assertFalse(config.getBoolean("is_show_sensitive_info", true));
		assertEquals(8, config.getInt("max_devices_per_user", 0));

		server.setSetting("max_devices_per_user", "9");
		// The changed server value is not seen until refresh reloads the settings; reads in
		// between keep returning the loaded 8.
		assertEquals(8, config.getInt("max_devices_per_user", 0));
		config.refresh();
		assertEquals(9, config.getInt("max_devices_per_user", 0));
	}

}
