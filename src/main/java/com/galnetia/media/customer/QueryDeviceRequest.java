/*
 * Adds nothing to TypedGetDeviceRequest, which it extends with itself as the type argument.
 */
package com.galnetia.media.customer;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class QueryDeviceRequest extends TypedGetDeviceRequest<QueryDeviceRequest> {

}
