/*
 * Self-typed device request passed to the three algorithm-config getters in MediaAlgorithmService.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.device.TypedGetDeviceRequest;

public class QueryAlgorithmConfigRequest extends TypedGetDeviceRequest<QueryAlgorithmConfigRequest>
{

}
