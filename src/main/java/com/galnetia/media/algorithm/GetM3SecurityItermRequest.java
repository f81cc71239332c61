/*
 * Inherits everything from TypedGetDeviceRequest, parameterized with this class, and declares
 * nothing more.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class GetM3SecurityItermRequest extends TypedGetDeviceRequest<GetM3SecurityItermRequest>
{

}
