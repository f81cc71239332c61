/*
 * Message switching the lamp, optionally with a brightness and a dimming and recall mode, all set
 * through chained withers that store values unchecked.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置wifi灯开关
 */
public class SetLampOnOff extends Message {
    /**
     * 0:关灯 1:开灯,必传
     */
    private int lampOnoff = -1;

    /**
     * 亮度取值范围1--100, 选传,未设置时为-1
     */
    private int brightness = -1;

    /**
     * 0:亮度调节功能关 1:亮度记忆功能开 2:亮度调节和亮度记忆功能都开,可不传,如果没有传并且brightness大于10就使用记忆的亮度
     */
    private int dimmingRecallOnoff = -1;

    /**
     * All three fields start at -1, so an untouched field can be told apart from a real 0, which
     * for lampOnoff means off; a message built without withLampOnoff still carries -1.
     */
    public SetLampOnOff withLampOnoff(int lampOnoff) {
        this.lampOnoff = lampOnoff;
        return this;
    }

    public SetLampOnOff withBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    public SetLampOnOff withDimmingRecallOnoff(int dimmingRecallOnoff) {
        this.dimmingRecallOnoff = dimmingRecallOnoff;
        return this;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getDimmingRecallOnoff() {
        return dimmingRecallOnoff;
    }

    public int getLampOnoff() {
        return lampOnoff;
    }
}
