/*
 * Message carrying an algorithm event's time and name, built by chaining withTime and
 * withEventName, which call the setters and return the same instance.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

import java.util.Date;

/**
 * 算法事件通知
 */
public class NotifyAlgorithmEvent extends Message {
    /**
     * 事件时间
     */
    private Date time;
    /**
     * 事件名，参见 AlgorithmEventNames 常量
     */
    private String eventName = "human";
    
    public NotifyAlgorithmEvent withTime(Date time){
        setTime(time);
        return this;
    }
    
    public NotifyAlgorithmEvent withEventName(String eventName){
        setEventName(eventName);
        return this;
    }
    
    public Date getTime() {
        return time;
    }

    public String getEventName() {
        return eventName;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Known values for eventName; a new event starts with HUMAN's value until withEventName is
     * called, and setEventName accepts any string.
     */
    public static final class AlgorithmEventNames{
        public static final String HUMAN = "human";
        public static final String MOTION = "motion";
    }
}
