/*
 * Carries a multi-user push: a set of user names plus topic, callback key, extra data and app
 * code, on top of the title, body and ttl from BasePushInfo. MediaSNSServiceImpl hands it whole to
 * the push service, and for the push-server copy reads only users, app code, title and body,
 * sending one request per user; the set means each name is sent once.
 */
package com.galnetia.sns.model;

import java.util.Set;

/**
 * <p>
 * 单主题多用户推送
 * </p>
 */
public class PushByUsersInfo extends BasePushInfo {
    /**
     * 用户列表
     */
    private Set<String> users;

    /**
     * 消息类型
     */
    private String topicName;

    /**
     * 消息处理反馈使用的回调键,可为空或null
     */
    private String callbackKey;

    /**
     * 扩展字段，此字段包含推送的额外信息
     */
    private String data;

    /**
     * 应用代码
     */
    private String appCode;

    public Set<String> getUsers() {
        return users;
    }

    public void setUsers(Set<String> users) {
        this.users = users;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getCallbackKey() {
        return callbackKey;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    @Override
    public String toString() {
        // Reads messageTitle, messageBody and ttl straight from the parent's fields, so those must
        // stay visible to subclasses.
        return "PushByUsersInfo{" +
                "users=" + users +
                ", messageTitle='" + messageTitle + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", appCode='" + appCode + '\'' +
                ", topicName='" + topicName + '\'' +
                ", callbackKey='" + callbackKey + '\'' +
                ", data='" + data + '\'' +
                ", ttl=" + ttl +
                '}';
    }
}
