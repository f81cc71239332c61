/*
 * Message with a single brightness value; withBrightness stores it unchecked, and an instance
 * never given one carries 0.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 调节wifi灯亮度
 */
public class SetBrightness extends Message {
    /**
     * 亮度取值范围1--100,必传
     */
    private int brightness;

    public SetBrightness withBrightness(int brightness){
        this.brightness = brightness;
        return this;
    }
    
    public int getBrightness() {
        return brightness;
    }
}
