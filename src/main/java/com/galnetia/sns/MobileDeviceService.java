/*
 * Remote interface for registering and unregistering mobile devices and for looking up a user's
 * push endpoint; MediaSNSConfiguration exposes it as a proxy bean.
 */
package com.galnetia.sns;

import com.galnetia.sns.model.RegisterMobileDeviceDto;
import com.galnetia.sns.model.SNSEndpoint;
import com.galnetia.sns.model.UnRegisterMobileDeviceDto;

public interface MobileDeviceService {

	void registerMobileDevice(RegisterMobileDeviceDto registerMobileDeviceDto);

	void unRegisterMobileDevice(UnRegisterMobileDeviceDto unRegisterMobileDeviceDto);

	SNSEndpoint getSNSEndpointInfo(String userId);

}
