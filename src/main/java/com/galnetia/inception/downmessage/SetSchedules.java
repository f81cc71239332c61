/*
 * Message holding a list of timed on/off schedules for a lamp or a camera. Each add call builds a
 * Schedule that pairs fixed turn-on and turn-off commands with the caller's times and repeat
 * bitmask. The command strings are registered into a static set as the class initializes.
 */
package com.galnetia.inception.downmessage;

import com.google.common.collect.Sets;
import com.galnetia.inception.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 设置定时计划
 */
public class SetSchedules extends Message {
    /**
     * Must stay above the command constants: static initializers run in text order, so regist
     * would otherwise add to a null set while the class loads.
     */
    private static final Set<String> SUPPORTED_COMMANDS = Sets.newHashSet();
    
    private static String regist(String commad){
        SUPPORTED_COMMANDS.add(commad);
        return commad;
    }
    
    /**
     * IPC下线
     */
    public static final String TURN_OFF_IPC = regist("turn-off-ipc");
    /**
     * IPC上线
     */
    public static final String TURN_ON_IPC = regist("turn-on-ipc");
    /**
     * 灯关闭
     */
    public static final String TURN_OFF_LAMP = regist("turn-off-lamp");
    /**
     * 灯打开
     */
    public static final String TURN_ON_LAMP = regist("turn-on-lamp");

    private List<Schedule> schedules = new ArrayList<Schedule>();

    /**
     * Returns the list itself, so callers that add or remove entries change the message.
     */
    public List<Schedule> getSchedules() {
        return schedules;
    }

    /**
     * A call with a null time or a repeatMode of 0 or below adds nothing but still returns this.
     * For example, repeatMode 62 is binary 0111110, bits 1 to 5, which the repeat field comment
     * maps to Monday through Friday.
     */
    public SetSchedules addLampSchedule(long id, String turnOn, String turnOff, int repeatMode, boolean disabled) {
        if (null != turnOn && null != turnOff && repeatMode > 0) {
            Schedule schedule = new Schedule();
            schedule.id = id;
            schedule.repeat = repeatMode;
            schedule.turnOnCommand = TURN_ON_LAMP;
            schedule.turnOn = turnOn;
            schedule.turnOffCommand = TURN_OFF_LAMP;
            schedule.turnOff = turnOff;
            schedule.disable = disabled;
            schedules.add(schedule);
        }
        return this;
    }

    /**
     * Same rules as addLampSchedule, but it uses the IPC commands and takes no disabled argument,
     * so camera schedules keep disable false.
     */
    public SetSchedules addCameraSchedule(long id, String turnOn, String turnOff, int repeatMode) {
        if (null != turnOn && null != turnOff && repeatMode > 0) {
            Schedule schedule = new Schedule();
            schedule.id = id;
            schedule.repeat = repeatMode;
            schedule.turnOnCommand = TURN_ON_IPC;
            schedule.turnOn = turnOn;
            schedule.turnOffCommand = TURN_OFF_IPC;
            schedule.turnOff = turnOff;
            schedules.add(schedule);
        }
        return this;
    }

    /**
     * Only getters are public; the outer class writes the private fields directly, so the add
     * methods are how a Schedule gets filled.
     */
    public static class Schedule {
        /** 定时器id */
        private long id;
        /** 打开的指令信号 */
        private String turnOnCommand;
        /** 定时时间 24小时制 */
        private String turnOn;
        /** 关闭的指令信号 */
        private String turnOffCommand;
        /** 定时时间 24小时制 */
        private String turnOff;
        /** bit0-sunday,bit1-monday,....,bit6-sturday, 0:表示不重复,1:表示重复 */
        private int repeat;

        private boolean disable = false;

        public int getRepeat() {
            return repeat;
        }

        public String getTurnOnCommand() {
            return turnOnCommand;
        }

        public String getTurnOn() {
            return turnOn;
        }

        public String getTurnOffCommand() {
            return turnOffCommand;
        }

        public String getTurnOff() {
            return turnOff;
        }

        public long getId() {
            return id;
        }

        public boolean isDisable() {
            return disable;
        }
    }
}
