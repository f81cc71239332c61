/*
 * Active only when media-base.clust.enable is true, this configuration exposes the media service
 * interfaces as beans backed by proxies that send each call as a JSON POST to the media-base
 * server. afterPropertiesSet creates the RESTfulInvoker with this class as its RemoteMethodCaller,
 * and the bean methods rely on that handler. Every proxied call comes back here through
 * invokeRemoteMethod, which prefixes the base URL and retries failed posts.
 */
package com.galnetia.media;

import com.galnetia.AbstractConfiguration;
import com.galnetia.RemoteMethodCaller;
import com.galnetia.media.algorithm.MediaAlgorithmService;
import com.galnetia.media.config.MediaConfigLoader;
import com.galnetia.media.config.MediaConfigService;
import com.galnetia.media.customer.MediaCustomerService;
import com.galnetia.media.device.MediaDeviceService;
import com.galnetia.media.firmware.MediaFirmwareService;
import com.galnetia.media.share.MediaShareService;
import com.galnetia.media.storage.MediaStorageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Configuration
@ConditionalOnProperty(havingValue = "true", name = "media-base.clust.enable")
public class MediaBaseClustConfiguration extends AbstractConfiguration
    implements InitializingBean, RemoteMethodCaller {

  private static final Logger LOGGER = LoggerFactory.getLogger(MediaBaseClustConfiguration.class);

  /**
   * The default host is media-base; the uri from the proxy is appended unchanged, and
   * RESTfulInvoker builds uris that begin with a slash.
   */
  @Value("http://${MEDIABASE_SERVER_SOCKET_ADDRESS:media-base}")
  private String mediaBaseUrl;

  @Value("${spring.cloud.loadbalancer.retry.enabled:false}")
  private boolean loadbalancerRetryEnabled;
  private int retryTimes = 1;

  @Autowired
  private RestTemplate restTemplate;
  private RESTfulInvoker handler;

  @Override
  public void afterPropertiesSet() throws Exception {
    handler = new RESTfulInvoker(restTemplate, this);
    // With load-balancer retry enabled this class makes a single attempt; otherwise it makes up to
    // three.
    retryTimes = loadbalancerRetryEnabled ? 1 : 3;
    LOGGER.info("{} used", mediaBaseUrl);
  }

  @Override
  public String invokeRemoteMethod(String uri, Object[] args) throws RestClientException {
    RestClientException error = null;
    String url = mediaBaseUrl + uri;

    // Only RestClientException is retried; each failed attempt, the last one included, waits 25ms,
    // and an interrupt during that wait restores the interrupt flag and stops further attempts.
    for (int timeIndex = 0; timeIndex < retryTimes; timeIndex++) {
      try {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The argument array is the request body, sent as JSON.
        HttpEntity<Object[]> request = new HttpEntity<Object[]>(args, headers);

        long startAt = System.currentTimeMillis();
        String result = restTemplate.postForObject(url, request, String.class);
        LOGGER.debug("POST {}, cost {}ms", url, (System.currentTimeMillis() - startAt));
        return result;
      } catch (RestClientException e) {
        error = e;

        try {
          LOGGER.info("try #{} times, fail POST {}", timeIndex + 1, url);
          Thread.sleep(25);
        } catch (InterruptedException e1) {
          Thread.currentThread().interrupt();
          break;
        }

      }
    }
    // Reached only after every attempt failed or an interrupt stopped the loop; the last
    // RestClientException is rethrown.
    throw error;
  }

  /**
   * Each service bean is a proxy from the handler and is skipped when the context already has a
   * bean of that type.
   */
  @Bean
  @ConditionalOnMissingBean
  public MediaAlgorithmService mediaAlgorithmService() {
    return handler.newProxyInstance(MediaAlgorithmService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaStorageService mediaStorageService() {
    return handler.newProxyInstance(MediaStorageService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaCustomerService mediaCustomerService() {
    return handler.newProxyInstance(MediaCustomerService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaDeviceService mediaDeviceService() {
    return handler.newProxyInstance(MediaDeviceService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaShareService mediaShareService() {
    return handler.newProxyInstance(MediaShareService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaFirmwareService mediaFirmwareService() {
    return handler.newProxyInstance(MediaFirmwareService.class);
  }

  @Bean
  @ConditionalOnMissingBean
  public MediaConfigLoader getMediaConfigLoader() {
    return handler.newProxyInstance(MediaConfigLoader.class);
  }

  /**
   * Built locally around the proxied loader rather than proxied itself.
   */
  @Bean
  @ConditionalOnMissingBean
  public MediaConfigService getMediaConfigService(MediaConfigLoader loader) {
    return new MediaConfigService(loader);
  }

  public void setMediaBaseUrl(String mediaBaseUrl) {
    this.mediaBaseUrl = mediaBaseUrl;
  }
}
