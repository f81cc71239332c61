/*
 * Sends downlink messages to devices through an HTTP server whose address comes from the
 * INCEPTION_SERVER_SOCKET_ADDRESS property, and asks that server whether a device is present.
 * Spring injects three endpoint URLs and a shared RestTemplate. isOnline does a blocking GET. Both
 * send methods reject a null or empty message with an already-failed future. Otherwise they
 * serialize the map to JSON with fastjson and POST it on a task from BatchExecutor. The MQTT path
 * calls isOnline first and skips the POST for offline devices.
 */
package com.galnetia.inception.client;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.galnetia.inception.InceptionClient;
import com.galnetia.inception.InceptionResponse;
import com.galnetia.media.BatchExecutor;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class InceptionClientImpl implements InitializingBean, InceptionClient {
    private static Logger LOGGER = LoggerFactory.getLogger(InceptionClient.class);

    @Value("http://${INCEPTION_SERVER_SOCKET_ADDRESS}/message/device-status")
    private String  inceptionDeviceStatusUrl;
    
    @Value("http://${INCEPTION_SERVER_SOCKET_ADDRESS}/message/downmessage")
    private String inceptionDownUrl;

    /**
     * Spring leaves {0} alone; RestTemplate fills it at POST time from the uuid passed as the
     * first URI variable, so uuid abc gives topic=snap/abc/update.
     */
    @Value("http://${INCEPTION_SERVER_SOCKET_ADDRESS}/message/mqtt-route?topic=snap/{0}/update")
    private String mqttDownUrl;

    /**
     * Defaults to snap when product.code is unset; isOnline appends it after @ to form the queried
     * clientID.
     */
    @Value("${product.code:snap}")
    private String productName;

    @Autowired
    private RestTemplate restTemplate;

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("{} used", this.inceptionDeviceStatusUrl);
        LOGGER.info("{} used", this.inceptionDownUrl);
        LOGGER.info("{} used", this.mqttDownUrl);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isOnline(String mac) {
        // The id and product are joined with @, so id abc and product snap query
        // ?clientID=abc@snap.
        String url = this.inceptionDeviceStatusUrl + "?clientID=" + mac + "@" + productName;
        try {

            LOGGER.info("GET {}", url);
            HashMap<String, Object> result = restTemplate.getForObject(url, HashMap.class);
            LOGGER.debug("GET {} from {}", result, url);
            // String.valueOf makes a numeric 200 and a text "200" match alike; a missing code
            // becomes "null" and a null body throws here, and both end as false.
            return "200".equals(String.valueOf(result.get("code")));
        } catch (Exception ex) {
            // Any failure, including a non-2xx status that RestTemplate raises as an exception, is
            // logged and reported as offline instead of thrown.
            LOGGER.error("Fail call {}", url, ex);
            return false;
        }
    }

    @Override
    public ListenableFuture<InceptionResponse> sendMqttDownMessage(final MediaDeviceProfile profile, final Map<String, Object> message) {
        // Validation runs on the caller's thread, so a bad message fails the returned future at
        // once without touching the executor.
        if (null == message || message.isEmpty()) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("[" + profile.getUuid() + "] unsupported message: " + message));
        }
        return BatchExecutor.newInstance().submit(new Callable<InceptionResponse>() {
            @Override
            public InceptionResponse call() throws Exception {
                try {
                    // isOnline swallows its own errors, so a failed status check also lands in the
                    // notOnline branch and no POST is made.
                    if (isOnline(profile.getUuid())) {
                        String json = JSON.toJSONString(message);
                        HttpHeaders headers = new HttpHeaders();
                        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
                        HttpEntity<String> request = new HttpEntity<String>(json, headers);
                        InceptionResponse response = restTemplate.postForObject(mqttDownUrl,
                                                                                request,
                                                                                InceptionResponse.class,
                                                                                profile.getUuid());
                        LOGGER.info("[{}] post [{}] to [{}],result: [{}] ", profile.getUuid(), json, mqttDownUrl, response);
                        return response;
                    } else {
                        return InceptionResponse.notOnline();
                    }
                } catch (Exception e) {
                    LOGGER.error("{},{}", e.getClass().getName(), e.getMessage());
                    return InceptionResponse.error("Fail send MQTT message", e);
                }

            }
        });
    }

    @Override
    public ListenableFuture<InceptionResponse> sendIoTDownMessage(final MediaDeviceProfile profile, final Map<String, Object> message) {
        if (null == message || message.isEmpty()) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("[" + profile.getUuid() + "] unsupported message: " + message));
        }
        return BatchExecutor.newInstance().submit(new Callable<InceptionResponse>() {
            @Override
            public InceptionResponse call() throws Exception {
                try {
                     // Unlike the MQTT path there is no presence check and no URI variable; every
                     // non-empty message is posted straight to inceptionDownUrl.
                     String json = JSON.toJSONString(message);
                        HttpHeaders headers = new HttpHeaders();
                        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
                        HttpEntity<String> request = new HttpEntity<String>(json, headers);
                        InceptionResponse response = restTemplate.postForObject(inceptionDownUrl,
                                                                                request,
                                                                                InceptionResponse.class);
                        LOGGER.info("[{}] post [{}] to [{}],result: [{}] ", profile.getUuid(), json, inceptionDownUrl, response);
                        return response;
                } catch (Exception e) {
                    LOGGER.error("{},{}", e.getClass().getName(), e.getMessage());
                    return InceptionResponse.error("Fail send TCP message", e);
                }
            }
        });
    }
}
