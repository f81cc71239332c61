/*
 * Message with one microphone on/off flag; withMicOnoff stores any int unchecked, and an unset
 * instance carries 0.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置麦克风开关
 */
public class SetMicOnOff extends Message {
    /**
     * 0关闭1开启,必传
     */
    private int micOnoff;
    
    public SetMicOnOff withMicOnoff(int micOnoff){
        this.micOnoff = micOnoff;
        return this;
    }

    public int getMicOnoff() {
        return micOnoff;
    }
}
