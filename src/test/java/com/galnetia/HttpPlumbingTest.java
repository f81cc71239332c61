/*
 * Checks the HTTP beans that the auto-configuration creates and the retry handler's decisions; the
 * contexts built here are only inspected for beans.
 */
package com.galnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnetia.inception.InceptionClient;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpRequest;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

class HttpPlumbingTest {

	@Test
	void oneRestTemplateOverThePooledClient() {
		try (ConfigurableApplicationContext context = TestApplication.start("inception.clust.enable=true",
				"media-v3.clust.enable=true", "INCEPTION_SERVER_SOCKET_ADDRESS=127.0.0.1:1",
				"MEDIA_SERVER_SOCKET_ADDRESS=127.0.0.1:1")) {
			// With inception and media-v3 enabled there is exactly one RestTemplate, named
			// getRestTemplate, on the pooled HttpComponents factory, and there is one
			// InceptionClient.
			assertEquals("[getRestTemplate]", context.getBeansOfType(RestTemplate.class).keySet().toString());
			assertTrue(context.getBean(RestTemplate.class).getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory);
			// The defaults are two retries, no retry once a request has been sent, and 15 ms of
			// back-off per attempt.
			assertEquals("SimpleHttpMethodRetryHandler[retryCount=2, requestSentRetryEnabled=false, sleepTimeFactorMs=15]",
					context.getBean(HttpRequestRetryHandler.class).toString());
			assertEquals(1, context.getBeansOfType(InceptionClient.class).size());
		}
		try (ConfigurableApplicationContext context = TestApplication.start("inception.clust.enable=true",
				"INCEPTION_SERVER_SOCKET_ADDRESS=127.0.0.1:1", "ribbon.LoadBalancedEnabled=true")) {
			// Setting ribbon.LoadBalancedEnabled swaps that bean for one named
			// getLoadBalancedRestTemplate; there is still only one RestTemplate.
			assertEquals("[getLoadBalancedRestTemplate]", context.getBeansOfType(RestTemplate.class).keySet().toString());
		}
	}

	@Test
	void retryHandlerDecidesAndSleeps() {
		SimpleHttpMethodRetryHandler handler = new SimpleHttpMethodRetryHandler(2, false, 30);
		HttpClientContext get = HttpClientContext.create();
		get.setAttribute(HttpClientContext.HTTP_REQUEST, new BasicHttpRequest("GET", "/"));
		IOException dropped = new NoHttpResponseException("dropped");

		long startAt = System.currentTimeMillis();
		// A GET that got no response is retried at execution count 2, after a sleep of at least 2
		// × 30 = 60 ms.
		assertTrue(handler.retryRequest(dropped, 2, get));
		assertTrue(System.currentTimeMillis() - startAt >= 60);
		// Count 3 exceeds retryCount 2, so there is no retry and therefore no sleep.
		assertFalse(handler.retryRequest(dropped, 3, get));
		// DefaultHttpRequestRetryHandler does not retry a ConnectException, whatever the count.
		assertFalse(handler.retryRequest(new ConnectException(), 1, get));

		HttpClientContext sentPost = HttpClientContext.create();
		sentPost.setAttribute(HttpClientContext.HTTP_REQUEST, new BasicHttpEntityEnclosingRequest("POST", "/"));
		sentPost.setAttribute(HttpClientContext.HTTP_REQ_SENT, Boolean.TRUE);
		// A POST that was already sent is not retried when requestSentRetryEnabled is false; when
		// it is true the POST is retried, and a factor of 0 means no pause.
		assertFalse(handler.retryRequest(dropped, 1, sentPost));
		assertTrue(new SimpleHttpMethodRetryHandler(2, true, 0).retryRequest(dropped, 1, sentPost));
	}

}
