/*
 * Looks up a customer in the user center by posting a JSON request on a shared pool and waiting up
 * to three seconds for the reply map. The URL comes from an environment-backed property and the
 * RestTemplate is injected, so Spring must build the instance; afterPropertiesSet only logs the
 * resolved URL. Any failure yields null rather than an exception.
 */
package com.galnetia.user;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.galnetia.media.customer.CustomerInfo;
import com.galnetia.utils.RestTemplateUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * 提供对客户中心的基本功能调用
 */
public class UserServerClust implements InitializingBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserServerClust.class);

    /**
     * Starts with 5 threads, queues up to 1024 tasks, then grows to 200; past that AbortPolicy
     * rejects new tasks with RejectedExecutionException.
     */
    private static final ExecutorService POOL_EXECUTOR = new ThreadPoolExecutor(5, 200, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1024),
            new ThreadFactoryBuilder().setDaemon(true).setNameFormat("ucenter-poll-%d").build(), new ThreadPoolExecutor.AbortPolicy());

    @Value("http://${UCENTER_SERVER_SOCKET_ADDRESS:user}/user/app/customer/getUserInfo.json")
    private String getUserInfoUrl;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * Package-private, so only code in com.galnetia.user, such as UserClustConfiguration, can
     * create it.
     */
    UserServerClust() {

    }

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("{} used", getUserInfoUrl);
    }

    /**
     * 获取用户信息.
     * 
     * @param userId 用户ID
     */
    public CustomerInfo getUserInfo(Long userId) {
        Map<String, Object> params = new HashMap<>();

        params.put("customerId", userId);

        Future<Map<String, Object>> future = RestTemplateUtils.postJsonBackend(POOL_EXECUTOR, restTemplate, params, getUserInfoUrl);

        try {
            // A reply slower than three seconds raises TimeoutException, caught below, so the
            // caller gets null while the request may still run.
            Map<String, Object> result = future.get(3, TimeUnit.SECONDS);

            // Accepts ret as the number 0 or the string "0"; a missing ret becomes "null" and
            // fails the check.
            if (!"0".equals(String.valueOf(result.get("ret")))) {
                return null;
            }
            
            Object nickName = result.get("nick_name");
            
            CustomerInfo info = new CustomerInfo();
            
            // A missing user or a non-numeric userId throws here and also ends in null through the
            // catch.
            info.setAccount(result.get("user").toString());
            
            info.setId(Long.valueOf(result.get("userId").toString()));
            
            info.setNickName(null != nickName ? String.valueOf(nickName) : null);

            return info;

        } catch (Exception e) {
            LOGGER.error("getUserInfo from {} failed by {}", getUserInfoUrl, e.getMessage(), e);
        }

        return null;
    }
}
