/*
 * The fields are protected, so PushInfo, PushByUUIDInfo and PushByAppsInfo, which extend this
 * class, share a title, a body and a time-to-live and add only their own addressing fields. ttl is
 * a boxed Integer, so it stays null when unset.
 */
package com.galnetia.sns.model;

/**
 * The message every push carries.
 */
public class BasePushInfo {
    /**
     * 消息标题
     */
    protected String messageTitle;

    /**
     * 消息内容
     */
    protected String messageBody;

    /**
     * 消息有效时间
     */
    protected Integer ttl;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public Integer getTtl() {
        return ttl;
    }

    public void setTtl(Integer ttl) {
        this.ttl = ttl;
    }
}
