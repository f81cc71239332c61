/*
 * Integration tests against one StandInServer, which plays the media-base, media-v3, payment, SNS,
 * push and user back ends for a single shared Spring context. The push server takes a separate
 * host and port, while the SNS domain takes a full http URL. Tests check returned values and what
 * the server recorded, and they poll with await where the server sees an effect only after a
 * delay. The server and context are static and shared, so settings changed by cloudScheme remain
 * for later tests.
 */
package com.galnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.customer.CustomerInfo;
import com.galnetia.media.device.GetDeviceRequest;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.MediaDeviceService;
import com.galnetia.mediaserver.AnnounceMediaUrl;
import com.galnetia.mediaserver.MediaServerClust;
import com.galnetia.mediaserver.MediaUrl;
import com.galnetia.payment.DeviceSchemeService;
import com.galnetia.payment.PaymentServerClust;
import com.galnetia.sns.MediaSNSService;
import com.galnetia.sns.MediaSecretUtils;
import com.galnetia.sns.MobileDeviceService;
import com.galnetia.sns.model.PushByUUIDInfo;
import com.galnetia.sns.model.PushByUsersInfo;
import com.galnetia.sns.model.PushInfo;
import com.galnetia.sns.model.RegisterMobileDeviceDto;
import com.galnetia.sns.model.UnRegisterMobileDeviceDto;
import com.galnetia.user.UserService;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

import standin.StandInServer;

/**
 * Jobs 5 to 8 through an application that has only the library's auto-configuration, against the
 * stand-in media, payment, SNS, push and user servers.
 */
class ServiceJobsTest {

	static StandInServer server;
	static ConfigurableApplicationContext context;

	@BeforeAll
	static void start() throws IOException {
		server = StandInServer.start(0, Path.of("stubs/data.json"));
		String address = "127.0.0.1:" + server.port();
		context = TestApplication.start("media-base.clust.enable=true", "media-v3.clust.enable=true",
				"payment.clust.enable=true", "media-sns.clust.enable=true", "user.clust.enable=true",
				"MEDIABASE_SERVER_SOCKET_ADDRESS=" + address, "MEDIA_SERVER_SOCKET_ADDRESS=" + address,
				"PAYMENT_SERVER_SOCKET_ADDRESS=" + address, "MEDIA_SNS_DOMAIN=http://" + address,
				"PUSH_SERVER_ADDR=127.0.0.1", "PUSH_SERVER_PORT=" + server.port(),
				"UCENTER_SERVER_SOCKET_ADDRESS=" + address);
	}

	@AfterAll
	static void stop() {
		context.close();
		server.stop();
	}

	static MediaDeviceProfile device(long id) {
		return new GetDeviceRequest(id).getDeviceProfile(context.getBean(MediaDeviceService.class));
	}

	/**
	 * Polls up to 100 times, 50 ms apart, for about five seconds, then asserts once more so that a
	 * timeout fails the test.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void streams() {
		MediaServerClust media = context.getBean(MediaServerClust.class);
		MediaDeviceProfile device = device(1);
		String token = device.getToken();
		// The allocated URLs carry the device token as the path, with port 554 for rtsp and 322
		// for rtsps; an unknown token gives null.
		AnnounceMediaUrl urls = media.alloc(token);
		assertEquals("rtsp://127.0.0.1:554/live/" + token, urls.getRtsp());
		assertEquals("rtsp://127.0.0.1:322/live/" + token, urls.getRtsps());
		assertNull(media.alloc("NO-SUCH-TOKEN"));

		Map<String, MediaUrl> live = media.queryLiveUrls(List.of(token, device(2).getToken()));
		assertEquals("rtsps://127.0.0.1:322/live/" + token, live.get(token).getRtsps());
		// Only device 1's token comes back, beside a status entry; device 2's token has no key.
		assertEquals(Set.of(token, "status"), live.keySet());

		// The notification is JSON whose id is the device id as a string; a null device gives null
		// instead of an exception.
		JSONObject notify = JSON.parseObject(media.getDeviceUpdatedNotify(device));
		assertEquals("1", notify.getString("id"));
		assertEquals(token, notify.getString("token"));
		assertNull(media.getDeviceUpdatedNotify(null));
	}

	@Test
	void cloudScheme() throws Exception {
		PaymentServerClust payment = context.getBean(PaymentServerClust.class);
		MediaConfigService config = context.getBean(MediaConfigService.class);
		MediaDeviceProfile device = device(1);
		server.setSetting("cloud_service_scheme_gift_day", "14");
		// Settings are cached, so each change on the server needs refresh before it counts.
		config.refresh();
		// With 14 gift days the scheme is a free trial of 14 days, priced at 0.00 and ending about
		// 14 days from now, rounded to whole days.
		DeviceSchemeService gift = payment.getSchemeServiceByDevice(device);
		assertTrue(gift.isFreeTrail());
		assertEquals(14, gift.getDays());
		assertEquals(14, Math.round((gift.getUntilDate().getTime() - System.currentTimeMillis()) / 86400000.0));
		assertEquals("0.00", gift.getPrice());
		payment.bindDevice(device.getId(), device.getUserId());
		// In this state, binding leaves no record for device 1 on the server.
		assertNull(server.paymentBinding(1));

		server.setSetting("cloud_service_scheme_gift_day", null);
		config.refresh();
		// With the gift-day setting removed there is no scheme at all.
		assertNull(payment.getSchemeServiceByDevice(device));

		server.setSetting("is_show_sensitive_info", "on");
		config.refresh();
		payment.bindDevice(device.getId(), device.getUserId());
		// After is_show_sensitive_info is set to on, the same bind does record owner 1001, but
		// only after a delay, hence await.
		await(() -> Long.valueOf(1001).equals(server.paymentBinding(1)));
		DeviceSchemeService unpaid = payment.getSchemeServiceByDevice(device);
		// Once the device is bound, the scheme shows 0 days and no end date; unbinding then clears
		// the record, again asynchronously.
		assertEquals(0, unpaid.getDays());
		assertNull(unpaid.getUntilDate());
		payment.unBindDevice(device.getId(), device.getUserId());
		await(() -> null == server.paymentBinding(1));
	}

	@Test
	void push() throws Exception {
		MediaSNSService sns = context.getBean(MediaSNSService.class);
		RegisterMobileDeviceDto phone = new RegisterMobileDeviceDto();
		phone.setAppCode("cam");
		phone.setUsername("alice");
		phone.setDeviceUUID("phone-1");
		phone.setPlatformTokenType(RegisterMobileDeviceDto.PlatformTokenType.GCM);
		// Each SNS call returns a future; waiting up to 5 seconds on each keeps the later steps in
		// order.
		sns.registerMobileDevice(phone).get(5, TimeUnit.SECONDS);
		MobileDeviceService mobiles = context.getBean(MobileDeviceService.class);
		assertNotNull(mobiles.getSNSEndpointInfo("alice"));
		// Only alice registered, so carol has no endpoint.
		assertNull(mobiles.getSNSEndpointInfo("carol"));

		PushInfo push = new PushInfo();
		push.setAppCode("cam");
		push.setUsername("alice");
		push.setMessageTitle("motion");
		push.setMessageBody("someone at the door");
		sns.pushAsync(push).get(5, TimeUnit.SECONDS);
		JSONObject delivery = server.deliveries().get(0);
		assertEquals("phone-1", delivery.getString("deviceUUID"));
		// The delivery's contentMD5 is the signature of the whole PushInfo bean, and the push
		// server separately receives the body as messageContent.
		assertEquals(MediaSecretUtils.genSign(new Object[] {push}), delivery.getString("contentMD5"));
		await(() -> server.pushServerMessages().size() == 1);
		assertEquals("someone at the door", server.pushServerMessages().get(0).getString("messageContent"));

		PushByUsersInfo toUsers = new PushByUsersInfo();
		toUsers.setAppCode("cam");
		toUsers.setUsers(Set.of("alice", "bob"));
		toUsers.setMessageBody("hello");
		sns.pushByUsersAsync(toUsers).get(5, TimeUnit.SECONDS);
		// Pushing to alice and bob reaches the push server once per user, two messages, but adds
		// only one delivery, since only alice has a registered phone.
		await(() -> server.pushServerMessages().size() == 3);
		assertEquals(Set.of("alice", "bob"), server.pushServerMessages().stream().skip(1)
				.map(m -> m.getString("username")).collect(Collectors.toSet()));
		assertEquals(2, server.deliveries().size());

		PushByUUIDInfo toPhone = new PushByUUIDInfo();
		toPhone.setUsername("alice");
		toPhone.setDeviceUUID("phone-1");
		sns.pushByUUIDAsync(toPhone).get(5, TimeUnit.SECONDS);
		toPhone.setDeviceUUID("phone-2");
		sns.pushByUUIDAsync(toPhone).get(5, TimeUnit.SECONDS);
		// A push to phone-1 adds a delivery; a push to the unregistered phone-2 adds none, so the
		// list holds phone-1 three times.
		assertEquals(List.of("phone-1", "phone-1", "phone-1"), server.deliveries().stream()
				.map(d -> d.getString("deviceUUID")).collect(Collectors.toList()));

		UnRegisterMobileDeviceDto gone = new UnRegisterMobileDeviceDto();
		gone.setAppCode("cam");
		gone.setUsername("alice");
		gone.setDeviceUUID("phone-1");
		sns.unRegisterMobileDevice(gone).get(5, TimeUnit.SECONDS);
		sns.pushAsync(push).get(5, TimeUnit.SECONDS);
		// After phone-1 is unregistered, another push to alice adds no delivery.
		assertEquals(3, server.deliveries().size());
	}

	@Test
	void users() {
		UserService users = context.getBean(UserService.class);
		CustomerInfo alice = users.getCustomerInfo(1001L);
		assertEquals(1001L, alice.getId());
		assertEquals("alice@example.com", alice.getAccount());
		assertEquals("Alice", alice.getNickName());
		// An unknown customer id gives null rather than an exception.
		assertNull(users.getCustomerInfo(9999L));
	}

}
