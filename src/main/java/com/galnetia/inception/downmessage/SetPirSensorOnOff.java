/*
 * Message switching a PIR sensor, with a delay in seconds; the withers store values unchecked,
 * leaving pirSensorOnoff at 0 and delayTime at 300 when not called.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置人体传感器,默认延迟时间：300s
 */
public class SetPirSensorOnOff extends Message {
    /**
     * 0关闭1开启,必传
     */
    private int pirSensorOnoff;
    /**
     * 延迟time时间打开sensor单位秒,可不传,默认300
     */
    private int delayTime = 300;

    public int getDelayTime() {
        return delayTime;
    }

    public int getPirSensorOnoff() {
        return pirSensorOnoff;
    }
    
    /**
     * Any value passed, including 0, replaces the 300-second default.
     */
    public SetPirSensorOnOff withDelayTime(int delayTime){
        this.delayTime = delayTime;
        return this;
    }
    
    public SetPirSensorOnOff withPirSensorOnoff(int pirSensorOnoff){
        this.pirSensorOnoff = pirSensorOnoff;
        return this;
    }
    
}
