/*
 * Declares no members beyond those of TypedGetDeviceRequest, typed with itself.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class UserSecurityRequest extends TypedGetDeviceRequest<UserSecurityRequest>
{

}
