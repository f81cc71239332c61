/*
 * Talks to a media server over HTTP using an injected RestTemplate and two endpoint URLs built
 * from the MEDIA_SERVER_SOCKET_ADDRESS placeholder. Spring fills these fields, then
 * afterPropertiesSet logs both URLs. alloc asks the server for stream addresses for one token, and
 * queryLiveUrls asks for the live addresses of many tokens at once. Both return null or an empty
 * map when the reply status is not "ok". getDeviceUpdatedNotify makes no network call and only
 * builds a JSON message from a device profile.
 */
package com.galnetia.mediaserver;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class MediaServerClust implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(MediaServerClust.class);

    @Autowired
    private RestTemplate restTemplate;

    @Value("http://${MEDIA_SERVER_SOCKET_ADDRESS}/media/queryLiveUrls")
    private String queryLiveUrls;

    @Value("http://${MEDIA_SERVER_SOCKET_ADDRESS}/media/alloc")
    private String allocMediaUrl;

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("{} used", queryLiveUrls);
        LOGGER.info("{} used", allocMediaUrl);
    }

    /**
     * Returns JSON holding the profile id as text, the token, and the current time formatted as
     * "yyyy-MM-dd HH:mm:ss" in the JVM default time zone. A null profile gives null instead.
     */
    public String getDeviceUpdatedNotify(MediaDeviceProfile profile) {
        if (null == profile) {
            LOGGER.warn("illegal argument for device id is NULL");
            return null;
        }

        MediaDeviceSetupSQS mediaDeviceSetupSQS = new MediaDeviceSetupSQS();
        mediaDeviceSetupSQS.setId(String.valueOf(profile.getId()));
        mediaDeviceSetupSQS.setToken(profile.getToken());
        mediaDeviceSetupSQS.setCreated(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return JSON.toJSONString(mediaDeviceSetupSQS);
    }

    /**
     * 分配可用的流地址
     */
    public AnnounceMediaUrl alloc(String token) {
        @SuppressWarnings("unchecked")
        Map<String, String> results = restTemplate.getForObject(allocMediaUrl + "?token=" + token, HashMap.class);
        String status = results.get("status");
        if (!"ok".equals(status)) {
            return null;
        }
        String rtspUrl = results.get("rtsp");
        String rtspsUrl = StringUtils.replace(results.get("rtsps"), "rtsps://", "rtsp://");
        if (null == rtspUrl || null == rtspsUrl) {
            LOGGER.error("[{}] rtsp url or rtsps url from media server is NULL", token);
            return null;
        }
        return new AnnounceMediaUrl(rtspUrl, rtspsUrl);
    }

    /**
     * A null or empty list returns an empty map without contacting the server. Otherwise the
     * tokens are joined with commas, so ["a","b"] is sent as "a,b".
     */
    public Map<String, MediaUrl> queryLiveUrls(List<String> tokens)  {
        if (null == tokens || tokens.isEmpty()) {
            return Collections.emptyMap();
        }
        return queryLiveUrls(Joiner.on(',').join(tokens));
    }

    /**
     * 查询多个设备token的流地址
     * 
     * @param tokens 逗号分隔
     */
    public Map<String, MediaUrl> queryLiveUrls(String tokens)  {
        MultiValueMap<String, String> requestEntity = new LinkedMultiValueMap<String, String>();
        // The joined tokens travel as a single form field named "tokens" in the POST body.
        requestEntity.add("tokens", tokens);
        ResponseEntity<HashMap> response = restTemplate.postForEntity(queryLiveUrls, requestEntity, HashMap.class);
        HashMap<String, Object> results = response.getBody();
        if (!"ok".equals(results.get("status"))) {
            return Collections.emptyMap();
        }
        
        // Maps.transformValues returns a lazy view, so this function runs on every read rather
        // than once. The view keeps every key of the reply, including "status", and any value that
        // is not a map, such as the "ok" string, reads as null.
        return Maps.transformValues(results, new Function<Object, MediaUrl>() {
            public MediaUrl apply(Object input) {
                try {
                    if (!(input instanceof Map)) {
                        return null;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, String> mediaUrl = (Map<String, String>) input;
                    MediaUrl url = new MediaUrl();
                    url.setRtsp(mediaUrl.get("rtsp"));
                    url.setRtsps(mediaUrl.get("rtsps"));
                    return url;
                } catch (Exception e) {
                    return null;
                }
            }
        });
    }
}
