/*
 * Carries a customer id and an ownership filter flag into the MediaCustomerService batch lookups.
 * The with-methods set each field through its setter and return the same instance. The two batch
 * methods hand this request to the given service, so callers build the request first and then pass
 * in a service.
 */
package com.galnetia.media.customer;

import com.galnetia.media.device.MediaDeviceDetail;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.List;

public class BatchGetDevicesRequest {

	private long customerId;
	/**
	 * Defaults to false, so unless it is set the service receives the filter turned off.
	 */
	private boolean excludeNotOwnedByTheCustomer=false;
	
	public BatchGetDevicesRequest withCustomerId(long customerId){
		setCustomerId(customerId);
		return this;
	}
	
	public BatchGetDevicesRequest withExcludeNotOwnedByTheCustomer(boolean excludeNotOwnedByTheCustomer){
		setExcludeNotOwnedByTheCustomer(excludeNotOwnedByTheCustomer);
		return this;
	}
	
	public List<MediaDeviceProfile> batchGetDeviceProfile(MediaCustomerService mediaCustomerService){
		return mediaCustomerService.batchGetDeviceProfile(this);
	}
	
	public List<MediaDeviceDetail> batchGetDeviceDetail(MediaCustomerService mediaCustomerService){
		return mediaCustomerService.batchGetDeviceDetail(this);
	}
	
	public long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}
	public void setExcludeNotOwnedByTheCustomer(boolean excludeNotOwnedByTheCustomer){
		this.excludeNotOwnedByTheCustomer=excludeNotOwnedByTheCustomer;
	}
	public boolean isExcludeNotOwnedByTheCustomer() {
		return excludeNotOwnedByTheCustomer;
	}
	
}
