/*
 * Holds what a device registration needs: app, user, device id and OS, the push platform with its
 * token, and a region. MediaSNSServiceImpl passes it unchanged to the mobile device service on a
 * pool thread. Platform and region are enums, so only the listed names can be set, while deviceOS
 * is a free string that nothing here checks against the platform type.
 */
package com.galnetia.sns.model;

public class RegisterMobileDeviceDto {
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
    /**
     * 设备操作系统(ios/android)
     */
    private String deviceOS;
    /**
     * 推送平台(APNS/APNS_SANDBOX/APNS_ENTERPRISE/GCM)
     */
    private PlatformTokenType platformTokenType;
    /**
     * 推送平台token
     */
    private String platformToken;
    /**
     * 所在地区
     */
    private Area area;

    /**
     * A switch over this type needs cases for all four constants: three iOS variants and one
     * Android.
     */
    public enum PlatformTokenType {
        /**
         * iOS
         */
        APNS, // 发布环境下的ios设备
        APNS_SANDBOX, // 测试环境下的ios设备
        APNS_ENTERPRISE, // 企业证书计划下的ios设备
        /**
         * Android
         */
        GCM
    }

    /**
     * Region codes kept as enum names; renaming one changes the text toString prints and any
     * name-based serialisation.
     */
    public enum Area {
        CN, US, AU, EU, DEBUG, TEST
    }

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

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public PlatformTokenType getPlatformTokenType() {
        return platformTokenType;
    }

    public void setPlatformTokenType(PlatformTokenType platformTokenType) {
        this.platformTokenType = platformTokenType;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // Prints every field, the platform token included.
        return "RegisterMobileDeviceDto [appCode=" + appCode + ", username=" + username + ", deviceUUID=" + deviceUUID + ", deviceOS=" + deviceOS
                + ", platformTokenType=" + platformTokenType + ", platformToken=" + platformToken + ", area=" + area + "]";
    }

}
