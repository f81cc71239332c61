/*
 * Message with one camera on/off flag; withCameraOnoff stores any int unchecked, and an unset
 * instance carries 0.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置摄像头上下线
 */
public class SetCameraOnOff extends Message {

    /**
     * 0关闭1开启,必传
     */
    private int cameraOnoff;
    
    public SetCameraOnOff withCameraOnoff(int cameraOnoff){
        this.cameraOnoff = cameraOnoff;
        return this;
    }

    public int getCameraOnoff() {
        return cameraOnoff;
    }
}
