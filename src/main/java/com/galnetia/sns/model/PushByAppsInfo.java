/*
 * Adds a topic, an optional callback key, a free-form data string and a set of app codes to the
 * base message.
 */
package com.galnetia.sns.model;

import java.util.Set;

/**
 * 多应用主题推送
 */
public class PushByAppsInfo extends BasePushInfo {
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
     * 应用代码列表
     */
    private Set<String> apps;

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

    public Set<String> getApps() {
        return apps;
    }

    /**
     * Stores the caller's set, not a copy, so later changes to that set show through getApps; as a
     * Set, it holds each app code at most once.
     */
    public void setApps(Set<String> apps) {
        this.apps = apps;
    }
}
