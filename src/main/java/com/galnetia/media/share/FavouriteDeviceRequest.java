package com.galnetia.media.share;

import com.galnetia.media.device.TypedGetDeviceRequest;

/**
 * Declares no members; it extends TypedGetDeviceRequest, typed with this class.
 */
public class FavouriteDeviceRequest extends TypedGetDeviceRequest<FavouriteDeviceRequest> {

}
