/*
 * Carries one customer id as a primitive long, which reads 0 until set.
 */
package com.galnetia.media.customer;

public class RemoveCustomerRequest {

	private long customerId;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

}
