/*
 * Message with one dimming and recall mode code, stored unchecked by its wither; the field comment
 * lists codes 0 to 3, and an unset instance carries 0.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

/**
 * 设置wifi灯亮度调节和记忆功能
 */
public class SetDimmingRecallOnoff extends Message {
    /**
     * 0:亮度调节功能关 1:亮度调节功能开 2:亮度记忆功能开 3:亮度调节和亮度记忆功能都开
     */
    private int dimmingRecallOnoff;

    public SetDimmingRecallOnoff withDimmingRecallOnoff(int dimmingRecallOnoff){
        this.dimmingRecallOnoff = dimmingRecallOnoff;
        return this;
    }
    
    public int getDimmingRecallOnoff() {
        return dimmingRecallOnoff;
    }
}
