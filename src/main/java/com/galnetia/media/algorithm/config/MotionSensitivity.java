/*
 * Names the three motion-detection sensitivity levels and normalizes stored values to one of them.
 */
package com.galnetia.media.algorithm.config;

//运动检测，灵敏度；10 - 低，20 - 普通，30 - 高
public final class MotionSensitivity {
	private MotionSensitivity(){}
	
	public static final int LOW = 10;
	public static final int NORMAL = 20;
	public static final int HIGH = 30;
	
	private static final int DEFAULT = HIGH;
	
	/**
	 * Returns LOW, NORMAL or HIGH unchanged; null, 0 or any other number maps to HIGH.
	 */
	public static int valueOf(Integer motionSensitivity){
		int level = null != motionSensitivity ? motionSensitivity : 0;
		switch(level){
			case LOW : 
			case NORMAL : 
			case HIGH : return level;
		}
		return DEFAULT;
	}
}
