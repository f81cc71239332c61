/*
 * Holds three plain strings. ServiceJobsTest fills them with the app code, username and device
 * UUID it used to register, and after unregistering it finds that a push to that user adds no
 * delivery; each field is null until set.
 */
package com.galnetia.sns.model;

/**
 * Names one registration made with RegisterMobileDeviceDto.
 */
public class UnRegisterMobileDeviceDto {
    /**
     * 应用代码
     */
    private String appCode;
    /**
     * 用户名
     */
    private String username;
    /**
     * 设备标识
     */
    private String deviceUUID;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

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
