/*
 * Subtype of SetIpcParameter with the same four withers as SetDefinitionLevel, returning
 * SetNightVersionOnOff for chaining; any parameter left unset is sent as 0.
 */
package com.galnetia.inception.downmessage;

/**
 * 切换日夜模式设置
 */
public class SetNightVersionOnOff extends SetIpcParameter {
    public SetNightVersionOnOff withDefinitionLevel(int definitionLevel){
        setDefinitionLevel(definitionLevel);
        return this;
    }
    
    public SetNightVersionOnOff withDimmingRecallOnOff(int dimmingRecallOnoff){
        setDimmingRecallOnOff(dimmingRecallOnoff);
        return this;
    }
    
    public SetNightVersionOnOff withMicOnOff(int micOnoff){
        setMicOnOff(micOnoff);
        return this;
    }
    
    public SetNightVersionOnOff withNightVersionOnOff(int nightVersionOnoff){
        setNightVersionOnOff(nightVersionOnoff);
        return this;
    }
}
