/*
 * Addresses one username within one app code; ServiceJobsTest signs the whole bean and compares
 * the result with the contentMD5 that the server received.
 */
package com.galnetia.sns.model;

/**
 * 单用户推送
 */
public class PushInfo extends BasePushInfo {
    /**
     * 应用代码
     */
    private String appCode;

    /**
     * 用户名
     */
    private String username;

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
}
