/*
 * Registers a PaymentServerClust bean only when the property payment.clust.enable is "true";
 * otherwise the context holds no such bean.
 */
package com.galnetia.payment;

import com.galnetia.AbstractConfiguration;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(name = "payment.clust.enable", havingValue = "true")
public class MediaPaymentClustConfiguration extends AbstractConfiguration {

	@Bean
	public PaymentServerClust getMediaPaymentClust() {
		return new PaymentServerClust();
	}

}
