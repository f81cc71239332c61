/*
 * Declares the customer-side operations: adding and removing a customer's devices, removing a
 * customer, reading a device's relation to a customer and reading customer info. It also declares
 * batch fetches of device profiles or details driven by a BatchGetDevicesRequest.
 */
package com.galnetia.media.customer;

import com.galnetia.media.device.MediaDeviceDetail;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.List;

public interface MediaCustomerService {

	boolean addDevice(AddDeviceRequest request);

	boolean removeDevice(RemoveDeviceRequest request);
	
	/**
	 * 根据客户ID删除摄像头。
	 * @return 返回刚被从客户删除的摄像头个数，可能为0。
	 */
	int removeCustomer(RemoveCustomerRequest request);

	RelationType getDeviceRelationType(QueryDeviceRequest request);

	CustomerInfo getCustomer(QueryCustomerRequest request);
	
	
	
	
	List<MediaDeviceProfile> batchGetDeviceProfile(BatchGetDevicesRequest request);

	List<MediaDeviceDetail> batchGetDeviceDetail(BatchGetDevicesRequest request);
}
