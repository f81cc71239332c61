/*
 * Asynchronous push interface: each method returns a Guava ListenableFuture<Void>, which signals
 * completion without a result value and lets callers attach listeners instead of blocking. The
 * operations mirror those of MobileDeviceService and PushService.
 */
package com.galnetia.sns;

import com.google.common.util.concurrent.ListenableFuture;
import com.galnetia.sns.model.PushByAppsInfo;
import com.galnetia.sns.model.PushByUUIDInfo;
import com.galnetia.sns.model.PushByUsersInfo;
import com.galnetia.sns.model.PushInfo;
import com.galnetia.sns.model.RegisterMobileDeviceDto;
import com.galnetia.sns.model.UnRegisterMobileDeviceDto;

public interface MediaSNSService {

	ListenableFuture<Void> registerMobileDevice(RegisterMobileDeviceDto registerMobileDeviceDto);

	ListenableFuture<Void> unRegisterMobileDevice(UnRegisterMobileDeviceDto unRegisterMobileDeviceDto);

	ListenableFuture<Void> pushAsync(PushInfo pushInfo);

	ListenableFuture<Void> pushByAppsAsync(PushByAppsInfo pushInfo);

	ListenableFuture<Void> pushByUsersAsync(PushByUsersInfo pushInfo);

	ListenableFuture<Void> pushByUUIDAsync(PushByUUIDInfo pushInfo);

}
