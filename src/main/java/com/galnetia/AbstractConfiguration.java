/*
 * Base Spring configuration that builds a shared HTTP stack: a retry handler, a pooled Apache
 * HttpClient wrapped as a ClientHttpRequestFactory, and a RestTemplate on top of that factory. The
 * beans chain in that order: the retry handler is injected into the factory bean, and the factory
 * is injected into whichever RestTemplate bean is active. The property ribbon.LoadBalancedEnabled
 * picks exactly one of the two RestTemplate beans, the plain one when it is false or absent and
 * the @LoadBalanced one when it is true. Each bean backs off if the context already holds a bean
 * of the same type.
 */
package com.galnetia;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultClientConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.client.loadbalancer.LoadBalanced;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Configuration
public abstract class AbstractConfiguration {

	private final static int MAX_CONNECTION_PER_ROUTE = 100;

	/**
	 * 100 connections per route times 16 gives a pool-wide cap of 1600 connections.
	 */
	private static final int MAX_CONNECTION_TOTAL = MAX_CONNECTION_PER_ROUTE * 16;

	private static final String RIBBON_LOAD_BALANCED_ENABLE = "ribbon.LoadBalancedEnabled";

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractConfiguration.class);

	/**
	 * Both timeouts are in milliseconds, which is the unit RequestConfig takes.
	 */
	@Value("${rest.read.timeout:10000}")
	private int restReadTimeout;

	@Value("${rest.connection.timeout:5000}")
	private int restConnectionTimeout;

	/**
	 * These three values are passed unchanged to SimpleHttpMethodRetryHandler, and a warning is
	 * logged at startup when requestSentRetryEnabled is true.
	 */
	@Value("${ribbon.retryCount:2}")
	private int ribbonRetryCount;

	@Value("${ribbon.requestSentRetryEnabled:false}")
	private boolean requestSentRetryEnabled;

	@Value("${ribbon.sleepTimeFactorMs:15}")
	private int sleepTimeFactorMs;

	@Bean
	@ConditionalOnMissingBean
	@ConditionalOnProperty(matchIfMissing = true, havingValue = "false", name = RIBBON_LOAD_BALANCED_ENABLE)
	public RestTemplate getRestTemplate(ClientHttpRequestFactory factory) {
		LOGGER.info("use simple RestTemplate, if you want use LoadBalanced RestTemplate, set {}=true",
				RIBBON_LOAD_BALANCED_ENABLE);
		return getRestTemplate0(factory);
	}

	@Bean
	@ConditionalOnMissingBean
	@ConditionalOnProperty(havingValue = "true", name = RIBBON_LOAD_BALANCED_ENABLE)
	@LoadBalanced
	public RestTemplate getLoadBalancedRestTemplate(ClientHttpRequestFactory factory) {
		LOGGER.info("use load balanced RestTemplate");
		return getRestTemplate0(factory);
	}

	private RestTemplate getRestTemplate0(ClientHttpRequestFactory factory) {
		RestTemplate restTemplate = new RestTemplate(factory);
		for (HttpMessageConverter<?> converter : restTemplate.getMessageConverters()) {
			if (converter instanceof MappingJackson2HttpMessageConverter) {
				MappingJackson2HttpMessageConverter jsonMessageConverter = (MappingJackson2HttpMessageConverter) converter;
				ObjectMapper objectMapper = jsonMessageConverter.getObjectMapper();
				objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
				break;
			}
		}
		return restTemplate;
	}

	@Bean
	@ConditionalOnMissingBean
	public HttpRequestRetryHandler getHttpRequestRetryHandler() {
		SimpleHttpMethodRetryHandler handler = new SimpleHttpMethodRetryHandler(ribbonRetryCount, requestSentRetryEnabled,
				sleepTimeFactorMs);
		if (requestSentRetryEnabled) {
			LOGGER.warn("retry non-idempotent requests that have been sent {}", handler);
		}
		return handler;
	}

	@Bean
	@ConditionalOnMissingBean
	public ClientHttpRequestFactory getClientHttpRequestFactory(HttpRequestRetryHandler handler) {
		// Both the wait for a pooled connection and the TCP connect use rest.connection.timeout,
		// and only socket reads use rest.read.timeout.
		int connectionReqeustTimeout = restConnectionTimeout;
		int connectionTimeout = restConnectionTimeout;
		int socketTimeout = restReadTimeout;

		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
		cm.setDefaultMaxPerRoute(MAX_CONNECTION_PER_ROUTE);
		cm.setMaxTotal(MAX_CONNECTION_TOTAL);

		RequestConfig requestConfig = RequestConfig.custom()
				.setConnectionRequestTimeout(connectionReqeustTimeout)
				.setConnectTimeout(connectionTimeout)
				.setSocketTimeout(socketTimeout)
				.build();

		// Connections older than 28 seconds are not reused. Idle ones are evicted after the sum of
		// the three timeouts, which with the defaults is 5000 + 5000 + 10000 = 20000 ms.
		CloseableHttpClient httpClient = HttpClientBuilder.create()
				.setConnectionManager(cm)
				.setRetryHandler(handler)
				.setConnectionTimeToLive(28, TimeUnit.SECONDS)
				.setConnectionReuseStrategy(DefaultClientConnectionReuseStrategy.INSTANCE)
				.setDefaultRequestConfig(requestConfig)
				.setKeepAliveStrategy(DefaultConnectionKeepAliveStrategy.INSTANCE)
				.evictIdleConnections(connectionReqeustTimeout + connectionTimeout + socketTimeout, TimeUnit.MILLISECONDS)
				.build();

		return new HttpComponentsClientHttpRequestFactory(httpClient);
	}

}
