/*
 * Adds no members; all behaviour is inherited from TypedGetDeviceRequest, typed with this class.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class GetM3SecurityDateRequest extends TypedGetDeviceRequest<GetM3SecurityDateRequest>
{

}
