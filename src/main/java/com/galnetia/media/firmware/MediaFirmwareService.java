/*
 * Declares firmware lookups by product and version, the latest firmware for a product, and an int
 * update status for a device.
 */
package com.galnetia.media.firmware;

public interface MediaFirmwareService {

    Firmware getByProductIdAndVersion(Long productId, String version);

    Firmware getLastFirmwareInfoByProductId(Long productId);

    int searchDeviceUpdateStatues(Long productId, Long deviceId);
}
