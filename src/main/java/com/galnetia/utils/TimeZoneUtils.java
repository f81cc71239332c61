/*
 * Builds a Date whose default-zone fields show the current wall-clock time in the given zone: now
 * is formatted in that zone, then reparsed in the JVM default zone.
 */
package com.galnetia.utils;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class TimeZoneUtils {

	public static Date now(TimeZone zone) {
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		String now = DateFormatUtils.format(new Date(), pattern, zone);
		try {
			return DateUtils.parseDate(now,new String[]{pattern});
		} catch (ParseException e) {
			throw new IllegalArgumentException("unsupported datetime format "+pattern);
		}
	}
}
