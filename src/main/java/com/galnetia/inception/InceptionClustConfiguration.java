/*
 * Active only when inception.clust.enable is true. It inherits the retry handler, request factory
 * and RestTemplate beans from AbstractConfiguration and exposes InceptionClientImpl as the
 * InceptionClient bean.
 */
package com.galnetia.inception;

import com.galnetia.AbstractConfiguration;
import com.galnetia.inception.client.InceptionClientImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(havingValue = "true", name = "inception.clust.enable")
public class InceptionClustConfiguration extends AbstractConfiguration {

	@Bean
	public InceptionClient getInceptionService() {
		return new InceptionClientImpl();
	}

}
