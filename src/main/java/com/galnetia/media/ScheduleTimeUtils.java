/*
 * Normalizes clock times written as H:m or h:mm a into HH:mm strings and builds on/off schedule
 * entries from a time range and a repeat code. parseTime is the gate every other method passes
 * through: a regex check, then parsing, with null for anything rejected. A repeat code is an int
 * whose decimal digits name days 1 to 7; sortDaysOfWeek orders the digits and repeateAddDay shifts
 * each day forward, so an off time not after the on time fires on the following days.
 */
package com.galnetia.media;

import com.galnetia.media.algorithm.config.LeaveAloneTimeRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleTimeUtils {

  private static final String[] DATE_TIME_FORMATS = new String[] {"H:m", "h:mm a"};
  private static final Logger LOGGER = LoggerFactory.getLogger(ScheduleTimeUtils.class);
  /**
   * Accepts hours 0 to 23 with an optional leading zero, minutes 0 to 59, and an optional space
   * plus am or pm in any case, such as 9:5 or 07:30 PM.
   */
  private static final Pattern pattern = Pattern.compile("^(([0-1]?[0-9])|(2[0-3])):[0-5]?[0-9](\\s[aApP][mM])?$");
  
  /**
   * Null gives an empty list; kept ranges are updated in place to HH:mm times, and ranges with an
   * unparseable time or a mode not above zero are dropped.
   */
  public static List<LeaveAloneTimeRange> removeIllegalRanges(List<LeaveAloneTimeRange> ranges) {
    if (null == ranges) return Collections.emptyList();
    
    return ranges.stream().map(range -> {
      String from = parseTime(range.getFrom());
      String end = parseTime(range.getEnd());
      if (null == from|| null == end) {
        return null;
      }
      
      range.setFrom(from);
      range.setEnd(end);
      return range;
    })
    .filter(x -> null != x && x.getMode() > 0)
    .collect(Collectors.toList());
  }
  
  public static String parseTime(String date) {
    try {
      if (! isScheduleTime(date)) {
        return null;
      }
      // Formats are tried in order, so 9:5 becomes 09:05, while 7:30 pm falls through to the
      // second format and becomes 19:30.
      Date d = DateUtils.parseDate(date, DATE_TIME_FORMATS);
      return DateFormatUtils.format(d, "HH:mm");
    } catch (Exception e) {
      LOGGER.error("illegal datetime format '{}'", date);
      return null;
    } 
  }
  
  /**
   * Shifts the time back by the zone's DST savings while the zone is in daylight time now, for
   * example 09:00 becomes 08:00 with a one-hour saving.
   */
  public static String transferDaylightTime(String source, TimeZone timeZone) {
    source = ScheduleTimeUtils.parseTime(source);
    if (null == timeZone) {
      throw new IllegalArgumentException("timezone is null !!!");
    }
    if (! ScheduleTimeUtils.isScheduleTime(source)) {
      throw new IllegalArgumentException("source time format is not supported !!!");
    }
    // The check uses the current instant, not the time being converted, so the same input maps
    // differently across the year.
    if (timeZone.inDaylightTime(new Date())) {
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
      sdf.setTimeZone(timeZone);
      try {
        Date date = sdf.parse(source);
        return sdf.format(DateUtils.addMilliseconds(date, -timeZone.getDSTSavings()));
      } catch (ParseException e) {
        return null;
      }
    }
    return source;
  }

  public static boolean isScheduleTime(String source) {
    return null != source && pattern.matcher(source).matches();
  }


  public static List<ScheduleTask> parseScheduleTask(String from, String end, int repeatMode) {
    from = parseTime(from);
    end = parseTime(end);
    if (! isScheduleTime(from) || ! isScheduleTime(end) || repeatMode <= 0) {
      return Collections.emptyList();
    }
    
    List<ScheduleTask> schedules = new ArrayList<>();
    schedules.add(new ScheduleTask(from, sortDaysOfWeek(repeatMode)));
    
    String[] onTime = from.split(":");
    String[] offTime = end.split(":");
    
    // Minutes since midnight: 22:00 is 1320 and 06:00 is 360, so that range ends on the next day;
    // equal times count as next day too.
    int onMinute = Integer.parseInt(onTime[0]) * 60 + Integer.parseInt(onTime[1]);
    int offMinute = Integer.parseInt(offTime[0]) * 60 + Integer.parseInt(offTime[1]);
    if (onMinute < offMinute) {
      schedules.add(new ScheduleTask(end, sortDaysOfWeek(repeatMode)));
    } else {
      schedules.add(new ScheduleTask(end, repeateAddDay(repeatMode)));
    }
    return schedules;
  }
  
  /**
   * Each day digit moves to the next day, with 7 wrapping to 1, and other digits are dropped: 135
   * becomes 246, and 67 becomes 71, then sorts to 17.
   */
  private static int repeateAddDay(int repeateMode) {
    int result = 0;
    char[] mode = String.valueOf(repeateMode).toCharArray();
    for (char day : mode) {
      switch (day) {
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
          result = (result * 10) + (day - '0' + 1);
          break;
        case '7':
          result = (result * 10) + 1;
          break;
        default:break;
      }
    }
    return sortDaysOfWeek(result);
  }
  
  /**
   * Sorts the decimal digits in ascending order, keeping duplicates, so 531 becomes 135.
   */
  private static int sortDaysOfWeek(int result) {
    char[] mode = String.valueOf(result).toCharArray();
    Arrays.sort(mode);
    return Integer.parseInt(new String(mode));
  }

}
