/*
 * Decides whether a moment falls in a daily quiet period from one "HH:mm" time to another on
 * chosen weekdays. Weekdays are set through a decimal digit code in setMode, and the times are
 * parsed again on each incluce call. Both the weekday and the time of day are read in the JVM
 * default zone. A period whose end is earlier than its start runs past midnight and counts toward
 * the day on which it starts.
 */
package com.galnetia.media.algorithm.config;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LeaveAloneTimeRange {
	private static final Logger LOGGER = LoggerFactory.getLogger(LeaveAloneTimeRange.class);
	private static final String[] TIME_RANGE_PATTERNS = new String[]{"HH:mm"};
	private static final long ONE_DAY_MILLIS = 24*3600*1000L;
	
	private long id; //序号
	private String from;
	private String end;
			
	/**
	 * Indexed by Calendar weekday constants, SUNDAY=1 through SATURDAY=7; slot 0 is unused.
	 */
	private boolean[] repeats = new boolean[7+1]; //1,2,3,4,5,6,7

	/**
	 * Both bounds are inclusive. With from "22:00" and end "06:00", timeFrom is 79,200,000 and
	 * timeEnd is 21,600,000, so the wrapping branch runs: Tuesday 23:00 needs Tuesday enabled, and
	 * Wednesday 05:00 also needs Tuesday, the previous day.
	 */
	public boolean incluce(Date date){
		//日期时间的时间部分的毫秒(从00:00:00起算)
		long dateTime = dayTimeMillis(date);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DAY_OF_WEEK); 
		
		//毫秒(因时间未包含日期信息:"00:00:00"起算)
		long timeFrom = timeValueOf(from,ONE_DAY_MILLIS);
		long timeEnd = timeValueOf(end,timeFrom);
		
		if (timeFrom <= timeEnd && repeats[day]) {
			return timeFrom <= dateTime && dateTime <= timeEnd;
		}
		if(timeFrom > timeEnd){
			Calendar prev = Calendar.getInstance();
			prev.setTime(date);
			prev.add(Calendar.DATE, -1);
			int prevDay = prev.get(Calendar.DAY_OF_WEEK);

			//第一天:当前天(from ~ 24:00)
			//第二天:上一天(00:00 ~ end);
			return (repeats[day] && timeFrom <= dateTime) || (repeats[prevDay] && dateTime <= timeEnd) ;
		}
		return false;
	}
	
	/**
	 * Millis since midnight in the JVM default zone, the zone of the weekday and of the parsed
	 * bounds; a negative remainder for pre-1970 dates is shifted into 0..ONE_DAY_MILLIS.
	 */
	private long dayTimeMillis(Date date){
		long time = (date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) % ONE_DAY_MILLIS;
		return time >= 0 ? time : ONE_DAY_MILLIS + time;  
	}
	private long timeValueOf(String time,long defaultValue){
		try {
			Date date = DateUtils.parseDate(time, TIME_RANGE_PATTERNS);
			return dayTimeMillis(date);
		} catch (Exception ex) {
			LOGGER.info("Fail parse '{}'",time,ex);
		}
		return defaultValue;
	}
	
	/**
	 * Each decimal digit enables one day, from 1 for Monday to 7 for Sunday, so 135 enables
	 * Monday, Wednesday and Friday. Digits 0, 8 and 9 are ignored, and days that are already set
	 * are never cleared.
	 */
	public void setMode(int mode){
		while (mode > 0) {
			int digit = mode % 10;
			mode /= 10;
			switch(digit){
				case 7: repeats[Calendar.SUNDAY] = true ;break;
				case 1: repeats[Calendar.MONDAY] = true ;break;
				case 2: repeats[Calendar.TUESDAY] = true ;break;
				case 3: repeats[Calendar.WEDNESDAY] = true ;break;
				case 4: repeats[Calendar.THURSDAY] = true ;break;
				case 5: repeats[Calendar.FRIDAY] = true ;break;
				case 6: repeats[Calendar.SATURDAY] = true ;break;
				default:break;
			}
		}
	}
	
	/**
	 * Rebuilds the digit code in Monday-to-Sunday order, so setMode(531) reads back as 135.
	 */
	public int getMode(){
		int mode = 0;
		mode = addMode(mode,1,Calendar.MONDAY);
		mode = addMode(mode,2,Calendar.TUESDAY);
		mode = addMode(mode,3,Calendar.WEDNESDAY);
		mode = addMode(mode,4,Calendar.THURSDAY);
		mode = addMode(mode,5,Calendar.FRIDAY);
		mode = addMode(mode,6,Calendar.SATURDAY);
		mode = addMode(mode,7,Calendar.SUNDAY);
		
		return mode;
	}
	
	private int addMode(int mode,int flag,int index){
		return repeats[index] ? mode*10+flag : mode;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
