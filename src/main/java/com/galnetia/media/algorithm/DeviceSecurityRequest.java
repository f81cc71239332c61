/*
 * Update request naming a device, the security zone IDs to apply and an availability-time string,
 * with no checks on any value.
 */
package com.galnetia.media.algorithm;

import com.galnetia.media.MediaUpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class DeviceSecurityRequest implements MediaUpdateRequest
{

    /** 安防区域ID */
    private List<Long> customizeId = new ArrayList<>();

    /** 安防可用时间 */
    private String availableTime;

    /** 设备ID */
    private long deviceId;

    public long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * The list starts as an empty ArrayList, so this returns non-null unless setCustomizeId was
     * given null; the setter keeps the caller's list itself, not a copy.
     */
    public List<Long> getCustomizeId()
    {
        return customizeId;
    }

    public void setCustomizeId(List<Long> customizeId)
    {
        this.customizeId = customizeId;
    }

    public String getAvailableTime()
    {
        return availableTime;
    }

    public void setAvailableTime(String availableTime)
    {
        this.availableTime = availableTime;
    }

}
