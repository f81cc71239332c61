/*
 * Client for a payment server that is reached by posting JSON over HTTP. Each call first checks
 * hasPayment, which reads a config flag. When the flag is set, bind and unbind posts go onto a
 * shared pool without waiting, and the plan lookup waits up to three seconds for the reply. When
 * the flag is off, bind and unbind do nothing and the plan lookup builds a free trial from two
 * config values instead.
 */
package com.galnetia.payment;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.device.MediaDeviceProfile;
import com.galnetia.utils.RestTemplateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

public class PaymentServerClust {

	private static final Logger LOGGER = LoggerFactory.getLogger(PaymentServerClust.class);

	/**
	 * Shared by every instance: 5 core threads, up to 200, and idle extras end after 60 s. Threads
	 * beyond the core 5 start only once the 1024-slot queue is full, and when both are full
	 * AbortPolicy rejects new tasks. The threads are daemons, so they do not keep the JVM alive.
	 */
	private static final ExecutorService POOL_EXECUTOR = new ThreadPoolExecutor(5, 200, 60, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(1024),
			new ThreadFactoryBuilder().setDaemon(true).setNameFormat("payment_server-pool-%d").build(),
			new ThreadPoolExecutor.AbortPolicy()); // 异步调用线程池

	@Autowired
	private MediaConfigService mediaConfigService;

	@Autowired
	private RestTemplate restTemplate;

	// 获取设备云服务信息地址
	@Value("http://${PAYMENT_SERVER_SOCKET_ADDRESS}/payment/getSchemeServiceByDevice.json")
	private String getSchemeServiceByDeviceUrl;

	// 添加设备地址
	@Value("http://${PAYMENT_SERVER_SOCKET_ADDRESS}/payment/bindDevice.json")
	private String bindDeviceUrl;

	// 删除设备地址
	@Value("http://${PAYMENT_SERVER_SOCKET_ADDRESS}/payment/unBindDevice.json")
	private String unBindDeviceUrl;

	/**
	 * Payment calls are made only when the config key is_show_sensitive_info is true, with false
	 * passed as the default.
	 */
	public boolean hasPayment() {
		return mediaConfigService.getBoolean("is_show_sensitive_info", false);
	}

	public void bindDevice(Long deviceId, Long userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("deviceId", deviceId);
		params.put("userId", userId);
		// The returned future is ignored, so the outcome of the post is never seen here.
		if (hasPayment()) {
			RestTemplateUtils.postJsonBackend(POOL_EXECUTOR, restTemplate, params,
					bindDeviceUrl);
		}
	}

	public void unBindDevice(Long deviceId, Long userId) {
		Map<String, Object> params = new HashMap<>();
		params.put("deviceId", deviceId);
		params.put("userId", userId);
		if (hasPayment()) {
			RestTemplateUtils.postJsonBackend(POOL_EXECUTOR, restTemplate, params,
					unBindDeviceUrl);
		}
	}

	public DeviceSchemeService getSchemeServiceByDevice(MediaDeviceProfile profile) {
		if (hasPayment()) {
			try {
				Map<String, Object> params = new HashMap<>();
				// The ids are sent under both lower-case and camel-case keys, so the request
				// carries four entries.
				params.put("deviceid", profile.getId());
				params.put("userid", profile.getUserId());
				params.put("deviceId", profile.getId());
				params.put("userId", profile.getUserId());
				Future<Map<String, Object>> future = RestTemplateUtils.postJsonBackend(POOL_EXECUTOR, restTemplate,
						params, getSchemeServiceByDeviceUrl);
				// Blocks the caller for at most 3 seconds; on a timeout the future is not
				// cancelled here, and null is returned.
				Map<String, Object> response = future.get(3, TimeUnit.SECONDS);
				// The code is compared as text, so "200" and a numeric 200 both count as success.
				if (!"200".equals(String.valueOf(response.get("code")))) {
					return null;
				}
				// The data field is serialized back to JSON text and parsed into
				// DeviceSchemeService, so its keys must match the bean's property names.
				return JSON.parseObject(JSON.toJSONString(response.get("data")), DeviceSchemeService.class);
			} catch (InterruptedException | ExecutionException | TimeoutException e) {
				// The profile token identifies the device in the log; the exception is passed last
				// so that its stack trace is logged.
				LOGGER.error("{} getSchemeService failed by {}", profile.getToken(), e.getMessage(), e);
				return null;
			}
		} else {
			// Without payment, a free trial comes from config: both values must parse to non-zero
			// integers, otherwise no plan is returned.
			Integer during = 0;
			Integer dayType = 0;
			// Any lookup or parse failure is swallowed and leaves the zero defaults, which the
			// next check turns into null.
			try {
				during = Integer.parseInt(mediaConfigService.get("cloud_service_scheme_gift_during"));
				dayType = Integer.parseInt(mediaConfigService.get("cloud_service_scheme_gift_day"));
			} catch (Exception e) {
			}
			// For example, during 1 and day 30 give a 30-day trial, while a missing day value
			// gives null.
			if (during == 0 || dayType == 0) {
				return null;
			}
			Calendar now = Calendar.getInstance();
			DeviceSchemeService service = new DeviceSchemeService();
			service.setFreeTrail(true);
			// The trial is marked both free and auto-pay, with scheme type 0 and price "0.00".
			service.setAutoPay(true);
			service.setDays(dayType);
			service.setSchemeType(0);
			service.setPrice("0.00");
			// The until date is the configured day count from now; "during" is only used for the
			// zero check.
			service.setUntilDate(DateUtils.addDays(now.getTime(), dayType));
			return service;
		}
	}

}
