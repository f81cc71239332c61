/*
 * Shared body for IPC parameter messages: four int settings with plain getters and setters, each 0
 * until set.
 */
package com.galnetia.inception.downmessage;

import com.galnetia.inception.Message;

public class SetIpcParameter extends Message {
    /**
     * dimmingRecallOnOff: 0:亮度调节功能关 1:亮度调节功能开 2:亮度记忆功能开 3:亮度调节和亮度记忆功能都开
     * micOnOff:0关闭1开启 
     * nightVersionOnOff:0关闭1开启 
     * definitionLevel:0:高清模式 1:流畅模式
     */
    private int dimmingRecallOnOff;
    private int micOnOff;
    private int nightVersionOnOff;
    private int definitionLevel;
    
    /**
     * Protected, so code outside this package gets instances only through subclasses such as
     * SetDefinitionLevel and SetNightVersionOnOff.
     */
    protected SetIpcParameter(){
    }

    public int getDimmingRecallOnOff() {
        return dimmingRecallOnOff;
    }

    /**
     * Setters return void, which is why the subclasses add their own withers for chaining.
     */
    public void setDimmingRecallOnOff(int dimmingRecallOnOff) {
        this.dimmingRecallOnOff = dimmingRecallOnOff;
    }

    public int getMicOnOff() {
        return micOnOff;
    }

    public void setMicOnOff(int micOnOff) {
        this.micOnOff = micOnOff;
    }

    public int getNightVersionOnOff() {
        return nightVersionOnOff;
    }

    public void setNightVersionOnOff(int nightVersionOnOff) {
        this.nightVersionOnOff = nightVersionOnOff;
    }

    public int getDefinitionLevel() {
        return definitionLevel;
    }

    public void setDefinitionLevel(int definitionLevel) {
        this.definitionLevel = definitionLevel;
    }
    
    
}
