package com.galnetia.media.storage;

import com.galnetia.media.device.TypedGetDeviceRequest;

/**
 * A TypedGetDeviceRequest subtype, typed with itself, that adds no members.
 */
public class QueryPartitionRequest extends TypedGetDeviceRequest<QueryPartitionRequest> {

}
