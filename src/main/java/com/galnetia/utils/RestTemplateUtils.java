/*
 * Sends JSON POST requests on a caller-supplied thread pool and returns a Future of the decoded
 * response map. The Map overload serializes params with fastjson and delegates to the String
 * overload, which builds the request, logs and rethrows inside the submitted task.
 */
package com.galnetia.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class RestTemplateUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(RestTemplateUtils.class);

	public static Future<Map<String, Object>> postJsonBackend(final ExecutorService pool, final RestTemplate restTemplate,
			final Map<String, Object> params, final String url) {
		String paramsJson = JSON.toJSONString(params);
		return postJsonBackend(pool, restTemplate, paramsJson, url);
	}

	public static Future<Map<String, Object>> postJsonBackend(final ExecutorService pool, final RestTemplate restTemplate,
			final String paramsJson, final String url) {
		// The request runs when the pool schedules it, so failures surface from Future.get()
		// wrapped in an ExecutionException, not from this call.
		return pool.submit(new Callable<Map<String, Object>>() {
			public Map<String, Object> call() throws Exception {
				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
				HttpEntity<String> request = new HttpEntity<String>(paramsJson,headers);

				try {
					// Asking for the raw HashMap.class gives an untyped map, hence the unchecked
					// assignment.
					@SuppressWarnings("unchecked")
					Map<String, Object> response = restTemplate.postForObject(url, request, HashMap.class);
					// With debug enabled the whole HttpEntity, headers included, is logged;
					// otherwise only the JSON body, both at info level.
					if (LOGGER.isDebugEnabled()) {
						LOGGER.info("post {} to [{}] ,response: [{}]", request.toString(), url, JSON.toJSONString(response));
					} else {
                        LOGGER.info("post {} to {} ,response: [{}]", paramsJson, url, JSON.toJSONString(response));
                    }
					return response;
				} catch (Exception e) {
					LOGGER.error("post {} to [{}] failed by: {}", request.toString(), url, e.getMessage(), e);
					// Rethrowing after logging lets the failure reach whoever calls get() on the
					// Future.
					throw e;
				}
			}
		});
    }
}
