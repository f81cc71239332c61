/*
 * Decides whether a notification may be sent at a given time. Nothing is allowed while it is
 * disabled. When leave-alone is on, any time range that includes the time blocks the notification.
 */
package com.galnetia.media.algorithm.config;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Notification {
	private boolean enable ;
	private boolean leaveAloneEnable;
	/**
	 * Starts as an immutable empty list, so a new instance blocks nothing until
	 * setLeaveAloneTimeRanges supplies ranges; that setter keeps the caller's list rather than
	 * copying it.
	 */
	private List<LeaveAloneTimeRange> leaveAloneTimeRanges = Collections.emptyList();
		
	public boolean isAllowed(Date userTime){
		if(!enable){
			return false;
		}
		
		if(leaveAloneEnable){
			for (LeaveAloneTimeRange timeRange : leaveAloneTimeRanges) {
				if(timeRange.incluce(userTime)){
					return false;
				}
			}
		}
		return true;
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	public void setLeaveAloneEnable(boolean leaveAloneEnable) {
		this.leaveAloneEnable = leaveAloneEnable;
	}
	
	public boolean isLeaveAloneEnable() {
		return leaveAloneEnable;
	}

	public List<LeaveAloneTimeRange> getLeaveAloneTimeRanges() {
		return leaveAloneTimeRanges;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setLeaveAloneTimeRanges(List<LeaveAloneTimeRange> excludeTimes) {
		this.leaveAloneTimeRanges = excludeTimes;
	}
}
