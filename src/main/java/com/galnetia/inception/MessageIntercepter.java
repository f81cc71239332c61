/*
 * Converts a Message, for a given device profile, into a field map.
 */
package com.galnetia.inception;

import com.galnetia.media.device.MediaDeviceProfile;

import java.util.Map;

public interface MessageIntercepter {

	Map<String, Object> readMessage(MediaDeviceProfile profile, Message message);

}
