/*
 * Subtype of SetIpcParameter whose withers wrap the inherited setters and return
 * SetDefinitionLevel for chaining. All four parameters can be set this way, and any left alone is
 * sent as 0.
 */
package com.galnetia.inception.downmessage;

/**
 * 切换高低清模式
 */
public class SetDefinitionLevel extends SetIpcParameter {
    public SetDefinitionLevel withDefinitionLevel(int definitionLevel){
        setDefinitionLevel(definitionLevel);
        return this;
    }
    
    public SetDefinitionLevel withDimmingRecallOnOff(int dimmingRecallOnoff){
        setDimmingRecallOnOff(dimmingRecallOnoff);
        return this;
    }
    
    public SetDefinitionLevel withMicOnOff(int micOnoff){
        setMicOnOff(micOnoff);
        return this;
    }
    
    public SetDefinitionLevel withNightVersionOnOff(int nightVersionOnoff){
        setNightVersionOnOff(nightVersionOnoff);
        return this;
    }
}
