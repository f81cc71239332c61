/*
 * Registers a MediaServerClust bean only when the property media-v3.clust.enable equals "true".
 * Spring then fills the bean's autowired RestTemplate and @Value URLs after this factory method
 * returns it.
 */
package com.galnetia.mediaserver;

import com.galnetia.AbstractConfiguration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(name = "media-v3.clust.enable", havingValue = "true")
public class MediaServerClustConfiguration extends AbstractConfiguration {

    @Bean
    public MediaServerClust getMediaServerClust() {
        return new MediaServerClust();
    }

}
