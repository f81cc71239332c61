/*
 * Spring Boot command-line application. Spring injects the service beans and calls run once after
 * start-up, and main then exits with the code that SpringApplication.exit reports. run makes its
 * calls in a fixed order and passes each result to print, which writes the label and the result as
 * JSON to standard output. Device 1's profile is fetched first and reused by the message, stream
 * and payment calls. Every asynchronous call is waited on with get, so output lines appear in call
 * order.
 */
package com.galnetia.example;

import com.alibaba.fastjson.JSON;
import com.galnetia.inception.InceptionClient;
import com.galnetia.inception.MessageBuilder;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.customer.BatchGetDevicesRequest;
import com.galnetia.media.customer.MediaCustomerService;
import com.galnetia.media.device.GetDeviceRequest;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.media.device.MediaDeviceService;
import com.galnetia.media.device.UpdateDeviceRequest;
import com.galnetia.mediaserver.MediaServerClust;
import com.galnetia.payment.PaymentServerClust;
import com.galnetia.sns.MediaSNSService;
import com.galnetia.sns.model.PushInfo;
import com.galnetia.sns.model.RegisterMobileDeviceDto;
import com.galnetia.user.UserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Runs jobs 2 to 8 once each against the servers in application.properties, prints what each
 * returned, and exits.
 */
@SpringBootApplication
public class ExampleApplication implements CommandLineRunner {

	@Autowired
	private InceptionClient inceptionClient;
	@Autowired
	private MediaDeviceService mediaDeviceService;
	@Autowired
	private MediaCustomerService mediaCustomerService;
	@Autowired
	private MediaConfigService mediaConfigService;
	@Autowired
	private MediaServerClust mediaServerClust;
	@Autowired
	private PaymentServerClust paymentServerClust;
	@Autowired
	private MediaSNSService mediaSNSService;
	@Autowired
	private UserService userService;

	public static void main(String[] args) {
		// SpringApplication.exit closes the context and returns its exit code; passing that code
		// to System.exit ends the JVM even if non-daemon threads are still running.
		System.exit(SpringApplication.exit(SpringApplication.run(ExampleApplication.class, args)));
	}

	private static void print(String job, Object result) {
		// fastjson renders a null result as the text null, so an absent record still prints a
		// line.
		System.out.println(job + ": " + JSON.toJSONString(result));
	}

	@Override
	public void run(String... args) throws Exception {
		// Fetched once and reused below for its token, as the target of a message and for the
		// scheme lookup.
		MediaDeviceProfile device = new GetDeviceRequest(1).getDeviceProfile(mediaDeviceService);
		print("3 device 1", device);
		print("3 update2 device 2", UpdateDeviceRequest.newInstance(2).withBrightness(80).update2(mediaDeviceService));
		print("3 devices of customer 1001", new BatchGetDevicesRequest().withCustomerId(1001).batchGetDeviceProfile(mediaCustomerService));

		// get blocks until the send completes; a failed send surfaces as ExecutionException, which
		// leaves run and makes start-up fail.
		print("2 lamp on, device 1 (MQTT)", MessageBuilder.lamp(device).withLampOnoff(1).send(inceptionClient).get());
		print("2 lamp on, device 2 (TCP)", MessageBuilder.lamp(new GetDeviceRequest(2).getDeviceProfile(mediaDeviceService))
				.withLampOnoff(1).send(inceptionClient).get());

		print("4 cloud_service_scheme_gift_day", mediaConfigService.getInt("cloud_service_scheme_gift_day", 0));
		print("4 is_show_sensitive_info", mediaConfigService.getBoolean("is_show_sensitive_info", false));

		print("5 alloc", mediaServerClust.alloc(device.getToken()));
		print("5 queryLiveUrls", mediaServerClust.queryLiveUrls(List.of(device.getToken())));

		print("6 scheme of device 1", paymentServerClust.getSchemeServiceByDevice(device));

		RegisterMobileDeviceDto phone = new RegisterMobileDeviceDto();
		phone.setAppCode("cam");
		phone.setUsername("alice");
		phone.setDeviceUUID("phone-1");
		// Waited on so the registration has finished before the push to the same app code and
		// username is sent.
		mediaSNSService.registerMobileDevice(phone).get();
		PushInfo push = new PushInfo();
		push.setAppCode("cam");
		push.setUsername("alice");
		push.setMessageTitle("motion");
		push.setMessageBody("someone at the door");
		mediaSNSService.pushAsync(push).get();
		print("7 pushed to alice", "done");

		print("8 customer 1001", userService.getCustomerInfo(1001L));
	}

}
