/*
 * Serializable bundle of motion-detection tuning integers, returned by the parameterless
 * getDeviceConfigParameter in MediaAlgorithmService. Every field is a primitive int with plain
 * accessors, so unset values read as 0 and no range is enforced. With no serialVersionUID
 * declared, Java derives one from the class shape, so adding, removing or retyping a field makes
 * previously serialized copies fail to deserialize.
 */
package com.galnetia.media.algorithm;

import java.io.Serializable;

/**
 * 算法配置参数
 */
public class DeviceConfigParameterInfo implements Serializable {

	// 推动背景变换的权重
	private int bgUpdateWeights;
	// sad门限值
	private int sadThreshold;
	// 移动区域个数最大值
	private int moveAreaMaxCount;

	// 移动检测区域间隔
	private int detectInterval;
	// 事件推送间隔
	private int eventReportInterval;

	// 夜视变换延迟时间
	private int nightVersionChangeDelayTime;

	public int getBgUpdateWeights() {
		return bgUpdateWeights;
	}

	public void setBgUpdateWeights(int bgUpdateWeights) {
		this.bgUpdateWeights = bgUpdateWeights;
	}

	public int getSadThreshold() {
		return sadThreshold;
	}

	public void setSadThreshold(int sadThreshold) {
		this.sadThreshold = sadThreshold;
	}

	public int getMoveAreaMaxCount() {
		return moveAreaMaxCount;
	}

	public void setMoveAreaMaxCount(int moveAreaMaxCount) {
		this.moveAreaMaxCount = moveAreaMaxCount;
	}

	public int getDetectInterval() {
		return detectInterval;
	}

	public void setDetectInterval(int detectInterval) {
		this.detectInterval = detectInterval;
	}

	public int getEventReportInterval() {
		return eventReportInterval;
	}

	public void setEventReportInterval(int eventReportInterval) {
		this.eventReportInterval = eventReportInterval;
	}

	public int getNightVersionChangeDelayTime() {
		return nightVersionChangeDelayTime;
	}

	public void setNightVersionChangeDelayTime(int nightVersionChangeDelayTime) {
		this.nightVersionChangeDelayTime = nightVersionChangeDelayTime;
	}

}
