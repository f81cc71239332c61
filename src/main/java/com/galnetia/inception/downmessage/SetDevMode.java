/*
 * Message setting the device work mode and a duration, both primitives. An instance built without
 * the withers carries mode 0 and duration 0, and neither value is checked.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置设备工作模式
 */
public class SetDevMode extends Message {
    /**
     * 0:停止录像 1:普通录像 2:报警录像 3:拍照 4:短视频录像
     */
    private int devMode; 
    /**
     * 当设备工作模式为报警录像时生效
     */
    private long duration;

    public SetDevMode withDevMode(int devMode){
        this.devMode = devMode;
        return this;
    }
    
    public SetDevMode withDuration(long duration){
        this.duration = duration;
        return this;
    }
    
    
    public int getDevMode() {
        return devMode;
    }

    public long getDuration() {
        return duration;
    }

}
