/*
 * Addresses one phone by username and device UUID; ServiceJobsTest reuses one instance and changes
 * only the UUID between sends.
 */
package com.galnetia.sns.model;

/**
 * 按设备标识推送
 */
public class PushByUUIDInfo extends BasePushInfo {
    /**
     * 用户名
     */
    private String username;

    /**
     * 设备标识
     */
    private String deviceUUID;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }
}
