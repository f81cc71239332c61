/*
 * Covers how GetDeviceRequest reads its text, when update2 refuses a request, how
 * MediaConfigService getters fall back over a loader that may fail, and how
 * RESTfulInvoker.parseObject reads dates.
 */
package com.galnetia.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.device.GetDeviceRequest;
import com.galnetia.media.device.MediaDeviceDetail;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.UpdateDeviceRequest;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MediaBaseRulesTest {

	@Test
	void deviceRequestFromText() {
		// All-digit text becomes a deviceId, text with a colon a uuid, and other text a token with
		// deviceId 0. The 32-digit numeric text is still taken as a token.
		GetDeviceRequest byId = new GetDeviceRequest("12345");
		assertEquals(12345L, byId.getDeviceId());
		assertNull(byId.getToken());
		assertEquals("AA:BB", new GetDeviceRequest("AA:BB").getUuid());
		GetDeviceRequest byToken = new GetDeviceRequest("ABC123");
		assertEquals("ABC123", byToken.getToken());
		assertEquals(0L, byToken.getDeviceId());
		String numericToken = "12345678901234567890123456789012";
		assertEquals(numericToken, new GetDeviceRequest(numericToken).getToken());
	}

	@Test
	void update2RefusesARequestWithNoIdentity() {
		// A null service shows that the request is refused before the service is called.
		assertThrows(IllegalArgumentException.class, () -> UpdateDeviceRequest.newInstance().withName("x").update2(null));
		// With a uuid the check passes, and the null service is then reached.
		assertThrows(NullPointerException.class, () -> UpdateDeviceRequest.newInstance().withUUID("AA:BB").update2(null));
	}

	@Test
	void configGettersOverALoaderThatFails() {
		// "on" reads as true, but "TRUE" reads as false even with a default of true. Unparsable
		// "bad" falls back to 5.
		Map<String, String> remote = new HashMap<>(Map.of("on", "on", "upper", "TRUE", "n", "12", "bad", "x"));
		boolean[] failing = {false};
		MediaConfigService service = new MediaConfigService(() -> {
			if (failing[0]) {
				throw new IllegalStateException("down");
			}
			return remote;
		});
		assertTrue(service.getBoolean("on", false));
		assertFalse(service.getBoolean("upper", true));
		assertTrue(service.getBoolean("missing", true));
		assertEquals(12, service.getInt("n", 0));
		assertEquals(5, service.getInt("bad", 5));
		assertEquals("d", service.get("missing", "d"));

		remote.put("n", "13");
		failing[0] = true;
		// A failing load leaves the earlier values in place, so "12" stays; once the loader
		// recovers, "13" is read.
		assertEquals("12", service.refresh().get("n"));
		failing[0] = false;
		assertEquals("13", service.refresh().get("n"));
	}

	@Test
	void parseObjectReadsItsDateFormats() {
		// The unknown key is ignored, and the date carries milliseconds.
		MediaDeviceDetail detail = (MediaDeviceDetail) RESTfulInvoker.parseObject(
				"{\"id\":7,\"unknown\":1,\"startUsingTime\":\"2020-01-02 03:04:05.678\"}", MediaDeviceDetail.class);
		assertEquals(7L, detail.getId());
		assertEquals(Timestamp.valueOf("2020-01-02 03:04:05.678"), detail.getStartUsingTime());
		@SuppressWarnings("unchecked")
		List<MediaDeviceProfile> profiles = (List<MediaDeviceProfile>) RESTfulInvoker.parseObject(
				"[{\"startUsingTime\":\"2020-01-02\"},{\"startUsingTime\":\"2020-01-02 03:04:05\"}]",
				new TypeReference<List<MediaDeviceProfile>>() {}.getType());
		// A date-only value is read as midnight.
		assertEquals(Timestamp.valueOf("2020-01-02 00:00:00"), profiles.get(0).getStartUsingTime());
		assertEquals(Timestamp.valueOf("2020-01-02 03:04:05"), profiles.get(1).getStartUsingTime());
		assertEquals(1, RESTfulInvoker.parseObject("1", int.class));
		// Empty text gives null rather than an error.
		assertNull(RESTfulInvoker.parseObject("", MediaDeviceProfile.class));
	}

}
