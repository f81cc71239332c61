/*
 * Customer query keyed by device; newInstance starts a chain of withId, withToken or withUUID
 * calls that return this type.
 */
package com.galnetia.media.customer;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class QueryCustomerRequest extends TypedGetDeviceRequest<QueryCustomerRequest> {

	public static QueryCustomerRequest newInstance() {
		return new QueryCustomerRequest();
	}

}
