/*
 * Builds client beans for a remote push-notification service. afterPropertiesSet picks a
 * RestTemplate and wraps it in a RESTfulInvoker, passing this object as its RemoteMethodCaller.
 * The MobileDeviceService and PushService beans are proxies made by that invoker, so they need
 * handler to be set first. invokeRemoteMethod turns a call into a signed JSON POST of its
 * arguments to the domain plus the given path.
 */
package com.galnetia.sns;

import com.galnetia.AbstractConfiguration;
import com.galnetia.RemoteMethodCaller;
import com.galnetia.media.RESTfulInvoker;
import com.galnetia.sns.impl.MediaSNSServiceImpl;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/**
 * 发送推送消息的SNS服务客户端
 */
@Configuration
@ConditionalOnProperty(name = "media-sns.clust.enable", havingValue = "true")
public class MediaSNSConfiguration extends AbstractConfiguration implements InitializingBean, RemoteMethodCaller {

	private static final Logger LOGGER = LoggerFactory.getLogger(MediaSNSConfiguration.class);

	@Value("${MEDIA_SNS_DOMAIN:http://media-sns}")
	private String mediaSNSDomain;

	@Autowired
	private RestTemplate restTemplate;

	private RESTfulInvoker handler;

	@Override
	public void afterPropertiesSet() throws Exception {
		boolean isHTTPS = StringUtils.startsWith(mediaSNSDomain, "https://");
		// For https a new RestTemplate shares only the injected one's request factory, so
		// interceptors and converters set on the injected template do not carry over; for http the
		// injected one is reused.
		this.restTemplate = isHTTPS ? new RestTemplate(restTemplate.getRequestFactory()) : restTemplate;
		handler = new RESTfulInvoker(this.restTemplate, this);
		LOGGER.info("{} used", mediaSNSDomain);
	}

	@Override
	public String invokeRemoteMethod(String uri, Object[] args) {
		String url = mediaSNSDomain + uri;
		// The Content-MD5 header carries the keyed argument signature from MediaSecretUtils, not
		// an MD5 of the body bytes.
		String sign = MediaSecretUtils.genSign(args);
		HttpHeaders headers = new HttpHeaders();
		headers.add("Content-MD5", sign);
		headers.setContentType(MediaType.APPLICATION_JSON);
		HttpEntity<Object[]> request = new HttpEntity<Object[]>(args, headers);
		LOGGER.info("POST {}", url);
		// The response body is returned as raw text for the caller to interpret.
		return restTemplate.postForObject(url, request, String.class);
	}

	@Bean
	public MobileDeviceService getMobileDeviceService() {
		return handler.newProxyInstance(MobileDeviceService.class);
	}

	@Bean
	public PushService getPushService() {
		return handler.newProxyInstance(PushService.class);
	}

	@Bean
	public MediaSNSService getMediaSnsService() {
		return new MediaSNSServiceImpl();
	}

}
