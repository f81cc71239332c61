/*
 * Implements the SNS facade by running each device registration and push call on a shared daemon
 * thread pool and returning a Guava future at once. For user-name, multi-user and app pushes, a
 * listener on that future also posts a JSON copy of the message to a separate push-server over
 * HTTP once the service call finishes, whether it succeeded or threw. UUID pushes and device
 * (un)registration go only to the injected services. Both services must be wired before any method
 * runs, since the callables read them on pool threads.
 */
package com.galnetia.sns.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.galnetia.sns.MediaSNSService;
import com.galnetia.sns.MobileDeviceService;
import com.galnetia.sns.PushService;
import com.galnetia.sns.model.PushByAppsInfo;
import com.galnetia.sns.model.PushByUUIDInfo;
import com.galnetia.sns.model.PushByUsersInfo;
import com.galnetia.sns.model.PushInfo;
import com.galnetia.sns.model.RegisterMobileDeviceDto;
import com.galnetia.sns.model.UnRegisterMobileDeviceDto;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class MediaSNSServiceImpl implements MediaSNSService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MediaSNSServiceImpl.class);

    /**
     * Threads beyond the 32 core ones are only created once the 2048-slot queue is full.
     */
    private static final int MAX_THREADS = 128;

    @Autowired
    private MobileDeviceService mobileDeviceService;

    @Autowired
    private PushService pushService;

    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * With neither PUSH_SERVER_ADDR nor PUSH_SERVER_PORT set, the loopback host and port 80 from
     * the defaults are used; pushServerMessage appends a PushServerUri path to this base.
     */
    @Value("http://${PUSH_SERVER_ADDR:127.0.0.1}:${PUSH_SERVER_PORT:80}")
    private String pushServerUrl;

    /**
     * The 32 core threads stay alive, tasks then queue up to 2048, and only a full queue adds
     * threads up to 128, which retire after 180 idle seconds. With 128 busy and 2048 waiting, the
     * default abort policy makes submit throw RejectedExecutionException to the caller. Daemon
     * threads do not keep the JVM alive, so queued work can be dropped at shutdown.
     */
    private static final ListeningExecutorService DEFAULT_THREADS = MoreExecutors.listeningDecorator(new ThreadPoolExecutor(32, MAX_THREADS,
            180L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(2048),
            new ThreadFactoryBuilder().setDaemon(true).setNameFormat("batch-executor-thread-%d").build()));

    @Override
    public ListenableFuture<Void> registerMobileDevice(final RegisterMobileDeviceDto mobileDeviceInfo) {
        // Returns without waiting; an exception from the service is held in the future rather than
        // thrown here.
        return DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mobileDeviceService.registerMobileDevice(mobileDeviceInfo);
                return null;
            }
        });
    }

    @Override
    public ListenableFuture<Void> unRegisterMobileDevice(final UnRegisterMobileDeviceDto unRegisterMobileDeviceDto) {
        return DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mobileDeviceService.unRegisterMobileDevice(unRegisterMobileDeviceDto);
                return null;
            }
        });
    }

    @Override
    public ListenableFuture<Void> pushAsync(final PushInfo pushInfo) {
        ListenableFuture<Void> future = DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pushService.pushMsgByUsernameAsync(pushInfo);
                return null;
            }
        });

        // The listener runs on the same pool after the callable ends, on success or failure, so
        // the push-server post happens even when pushService threw, and it takes a second pool
        // slot.
        future.addListener(() -> {
            Map<String, Object> pushMsg = new HashMap<>();
            pushMsg.put("appCode", pushInfo.getAppCode());
            pushMsg.put("username", pushInfo.getUsername());
            pushMsg.put("messageTitle", pushInfo.getMessageTitle());
            // The body goes out under the key messageContent, not messageBody.
            pushMsg.put("messageContent", pushInfo.getMessageBody());

            // 同时向 push-server 发送消息
            pushServerMessage(pushMsg, PushServerUri.PUSH_ONE_BY_USER);
        }, DEFAULT_THREADS);

        // This future completes when pushService returns; the listener's post is not part of it,
        // so callers cannot wait on it or see it fail.
        return future;
    }

    @Override
    public ListenableFuture<Void> pushByAppsAsync(final PushByAppsInfo pushInfo) {

        ListenableFuture<Void> future = DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pushService.pushMsgByApps(pushInfo);
                return null;
            }
        });

        // Sends callback key, title, body, topic, app list and data, but no user name or appCode.
        future.addListener(() -> {
            Map<String, Object> pushMsg = new HashMap<>();
            pushMsg.put("callbackKey", pushInfo.getCallbackKey());
            pushMsg.put("messageTitle", pushInfo.getMessageTitle());
            pushMsg.put("messageContent", pushInfo.getMessageBody());
            pushMsg.put("topicName", pushInfo.getTopicName());
            pushMsg.put("apps", pushInfo.getApps());
            pushMsg.put("data", pushInfo.getData());

            // 同时向 push-server 发送消息
            pushServerMessage(pushMsg, PushServerUri.PUSH_TOPIC_BY_APPS);
        }, DEFAULT_THREADS);

        return future;
    }

    @Override
    public ListenableFuture<Void> pushByUsersAsync(PushByUsersInfo pushInfo) {
        ListenableFuture<Void> future = DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pushService.pushMsgByUsers(pushInfo);
                return null;
            }
        });

        future.addListener(() -> {
            // One map is reused, and every pass overwrites the same four keys before posting, so
            // each request carries only the current user. Three users give three sequential POSTs
            // on one pool thread; an empty set posts nothing.
            Map<String, Object> pushMsg = new HashMap<>();
            for (String user : pushInfo.getUsers()) {

                pushMsg.put("appCode", pushInfo.getAppCode());
                pushMsg.put("username", user);
                pushMsg.put("messageTitle", pushInfo.getMessageTitle());
                pushMsg.put("messageContent", pushInfo.getMessageBody());

                // 同时向 push-server 发送消息
                pushServerMessage(pushMsg, PushServerUri.PUSH_ONE_BY_USER);
            }
        }, DEFAULT_THREADS);

        return future;
    }

    @Override
    public ListenableFuture<Void> pushByUUIDAsync(PushByUUIDInfo pushInfo) {
        // No push-server copy is sent for this push type.
        return DEFAULT_THREADS.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pushService.pushMsgByUuidAndUsername(pushInfo);
                return null;
            }
        });
    }

    /**
     * Errors never propagate: exceptions and non-OK statuses are logged, so the calling listener
     * always completes.
     */
    private void pushServerMessage(Map<String, Object> pushMsg, String uri) {
        String json = JSON.toJSONString(pushMsg);
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);
        HttpEntity<String> entity = new HttpEntity<>(json, headers);

        try {
            // With RestTemplate's default error handler, 4xx and 5xx replies throw and reach the
            // catch, so the else branch sees only other non-200 codes, such as 204.
            ResponseEntity<String> body = restTemplate.postForEntity(pushServerUrl + uri, entity, String.class);

            if (body.getStatusCode().equals(HttpStatus.OK)) {
                LOGGER.info(" requestJson:{}, resultBody:{}", json, body.getBody());
            } else {
                LOGGER.warn("[Fail, {}] , requestJson:{}, resultBody:{}", body.getStatusCode(), json, body.getBody());
            }
        } catch (Exception e) {
            LOGGER.error("fail send {}", json);
            LOGGER.error(e.getMessage(), e);
        }
    }

    private interface PushServerUri {
        /**
         * 点推送
         */
        public static final String PUSH_ONE_BY_USER = "/push-server/push/pushOneByUser.json";
        /**
         * 主体推送
         */
        public static final String PUSH_TOPIC_BY_APPS = "/push-server/push/pushTopicByApps.json";
        /**
         * 单主体多用户推送
         */
        public static final String PUSH_TOPIC_BY_USERS = "/push-server/push/pushTopicByUsers.json";
    }
}
