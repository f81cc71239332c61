/*
 * Device messaging client with an online check and two sends that return futures of
 * InceptionResponse, one over MQTT and one over the IoT path; MessageBuilder.send chooses between
 * them.
 */
package com.galnetia.inception;

import com.google.common.util.concurrent.ListenableFuture;
import com.galnetia.media.device.MediaDeviceProfile;

import java.util.Map;

public interface InceptionClient {

	public boolean isOnline(String deviceId);

	public ListenableFuture<InceptionResponse> sendMqttDownMessage(MediaDeviceProfile profile,
			Map<String, Object> message);

	public ListenableFuture<InceptionResponse> sendIoTDownMessage(MediaDeviceProfile profile,
			Map<String, Object> message);

}
