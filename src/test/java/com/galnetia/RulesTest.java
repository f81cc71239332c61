/*
 * Plain unit tests, with no context or server, that pin the library's rule helpers to worked
 * values: schedule parsing and splitting, daylight-time shifting, quiet hours, version order,
 * request signatures, security event text, zone clocks and device tokens.
 */
package com.galnetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galnetia.media.ScheduleTask;
import com.galnetia.media.ScheduleTimeUtils;
import com.galnetia.media.algorithm.M3SecurityItem;
import com.galnetia.media.algorithm.config.Actions;
import com.galnetia.media.algorithm.config.LeaveAloneTimeRange;
import com.galnetia.media.algorithm.config.MotionSensitivity;
import com.galnetia.media.algorithm.config.Notification;
import com.galnetia.media.device.MediaDevice;
import com.galnetia.sns.MediaSecretUtils;
import com.galnetia.sns.OpenApiUtils;
import com.galnetia.utils.TimeZoneUtils;
import com.galnetia.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

class RulesTest {

	@Test
	void scheduleTimes() {
		// Hours and minutes are padded to two digits and a PM hour gains 12; 24:00 is out of range
		// and gives null.
		assertEquals("07:05", ScheduleTimeUtils.parseTime("7:5"));
		assertEquals("13:30", ScheduleTimeUtils.parseTime("1:30 PM"));
		assertNull(ScheduleTimeUtils.parseTime("24:00"));

		// An overnight range splits in two. The 22:00 start keeps days 751, sorted as 157, while
		// the 06:00 end falls a day later and gives 126: each digit plus one, with 7 wrapping to
		// 1.
		List<ScheduleTask> overnight = ScheduleTimeUtils.parseScheduleTask("22:00", "6:00", 751);
		assertEquals("22:00", overnight.get(0).getTime());
		assertEquals(157, overnight.get(0).getDaysOfWeek());
		assertEquals("06:00", overnight.get(1).getTime());
		assertEquals(126, overnight.get(1).getDaysOfWeek());
		assertEquals(157, ScheduleTimeUtils.parseScheduleTask("06:00", "22:00", 157).get(1).getDaysOfWeek());
		assertTrue(ScheduleTimeUtils.parseScheduleTask("06:00", "22:00", 0).isEmpty());

		// Daylight time all year; then the same rule only from the year 3000, so not in daylight time now.
		SimpleTimeZone summer = new SimpleTimeZone(0, "summer", Calendar.JANUARY, 1, 0, 0, SimpleTimeZone.UTC_TIME,
				Calendar.DECEMBER, 31, 0, 86400000, SimpleTimeZone.UTC_TIME, 3600000);
		// The zone saves one hour all year, so 9:00 moves back to 08:00; once daylight time starts
		// only in year 3000, it stays 09:00.
		assertEquals("08:00", ScheduleTimeUtils.transferDaylightTime("9:00", summer));
		summer.setStartYear(3000);
		assertEquals("09:00", ScheduleTimeUtils.transferDaylightTime("9:00", summer));
		assertThrows(IllegalArgumentException.class, () -> ScheduleTimeUtils.transferDaylightTime("9:00", null));

		// Wrapped in an ArrayList, which unlike List.of allows removal; an end of 25:00 and a mode
		// of 0 are both illegal, which leaves only the first range.
		List<LeaveAloneTimeRange> ranges = new ArrayList<>(List.of(range("8:00", "9:00", 1), range("8:00", "25:00", 1), range("8:00", "9:00", 0)));
		List<LeaveAloneTimeRange> legal = ScheduleTimeUtils.removeIllegalRanges(ranges);
		assertEquals(1, legal.size());
		assertEquals("08:00", legal.get(0).getFrom());
	}

	static LeaveAloneTimeRange range(String from, String end, int mode) {
		LeaveAloneTimeRange range = new LeaveAloneTimeRange();
		range.setFrom(from);
		range.setEnd(end);
		range.setMode(mode);
		return range;
	}

	/**
	 * Starts from a fixed Sunday at the given hour in the JVM's zone and adds dayOfWeek minus
	 * Calendar.SUNDAY days, so MONDAY gives the next day; clear zeroes the seconds and
	 * milliseconds.
	 */
	static Date at(int dayOfWeek, int hour) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(2026, Calendar.DECEMBER, 6, hour, 0);
		cal.add(Calendar.DATE, dayOfWeek - Calendar.SUNDAY);
		return cal.getTime();
	}

	@Test
	void quietHoursAcrossMidnight() {
		LeaveAloneTimeRange mondayNight = range("22:00", "06:00", 1);
		assertEquals(17, range("00:00", "01:00", 71).getMode());
		Notification notification = new Notification();
		notification.setEnable(true);
		notification.setLeaveAloneTimeRanges(List.of(mondayNight));
		assertTrue(notification.isAllowed(at(Calendar.MONDAY, 23)));

		notification.setLeaveAloneEnable(true);
		// The overnight window blocks Monday 23:00 and the early part of the next day, Tuesday
		// 05:00, but not Tuesday 23:00, because with mode 1 the window opens only on Monday night.
		assertFalse(notification.isAllowed(at(Calendar.MONDAY, 23)));
		assertFalse(notification.isAllowed(at(Calendar.TUESDAY, 5)));
		assertTrue(notification.isAllowed(at(Calendar.TUESDAY, 23)));
		assertTrue(notification.isAllowed(at(Calendar.MONDAY, 12)));
		assertFalse(range("08:00", "09:00", 1).incluce(at(Calendar.TUESDAY, 8)));

		// The time of day is read in the JVM's zone, as the weekday and the range's bounds are.
		TimeZone utc = TimeZone.getDefault();
		// The dates built by at and the checks now both use Shanghai time, so the results match
		// those above; finally restores the previous default.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertFalse(notification.isAllowed(at(Calendar.TUESDAY, 5)));
			assertFalse(notification.isAllowed(at(Calendar.MONDAY, 23)));
			assertTrue(notification.isAllowed(at(Calendar.MONDAY, 12)));
		} finally {
			TimeZone.setDefault(utc);
		}

		notification.setEnable(false);
		assertFalse(notification.isAllowed(at(Calendar.MONDAY, 12)));
	}

	@Test
	void actionsAndSensitivity() {
		Actions actions = new Actions();
		assertFalse(actions.isEnable());
		actions.addAlgorithm(Actions.AlgorithmType.PIR);
		assertTrue(actions.isEnable());
		assertEquals("New Zone 1", actions.getZoneName(9));
		assertEquals(MotionSensitivity.LOW, MotionSensitivity.valueOf(10));
		assertEquals(MotionSensitivity.HIGH, MotionSensitivity.valueOf(15));
		assertEquals(MotionSensitivity.HIGH, MotionSensitivity.valueOf((Integer) null));
	}

	@Test
	void versionOrder() {
		// Segments compare as numbers, so 2.10.0 is newer than 2.9.0; a missing segment counts as
		// 0, which makes 1.2 equal to 1.2.0, and a non-numeric segment throws.
		assertTrue(VersionUtils.compare("4.0.1", "4.0.0") > 0);
		assertTrue(VersionUtils.compare("2.9.9", "3.0.0") < 0);
		assertEquals(0, VersionUtils.compare("1.2", "1.2.0"));
		assertTrue(VersionUtils.compare("3.10.0", "4.0.0") < 0);
		assertTrue(VersionUtils.compare("2.10.0", "2.9.0") > 0);
		assertThrows(NumberFormatException.class, () -> VersionUtils.compare("1.x", "1.0"));
	}

	@Test
	void requestSigning() {
		// The keys go in b before a, yet after the fixed leading string the expected text begins
		// a3b2. The keys are sorted, the later map's a=3 replaces a=1, the empty and null values
		// are skipped, and the nested map adds its k=v pair besides m as JSON.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("b", 2);
		params.put("a", 1);
		params.put("e", "");
		params.put("n", null);
		params.put("m", Map.of("k", "v"));
		Map<String, Object> later = Map.of("a", 3);
		assertEquals(DigestUtils.md5Hex("SNS_SECRET_KEY_PLACEHOLDERa3b2kvm{\"k\":\"v\"}"),
				MediaSecretUtils.genSign(new Object[] {params, later}));
		assertEquals(DigestUtils.md5Hex("ACCESS_KEY_PLACEHOLDERa3b2kvm{\"k\":\"v\"}"),
				OpenApiUtils.genSign(new Object[] {params, later}));
	}

	@Test
	void securityEventText() {
		M3SecurityItem item = new M3SecurityItem();
		// With no event name the target type is 4; names map in the given order: human 1, car 3,
		// animal 2.
		assertEquals("4", M3SecurityItem.targetType(item));
		item.setEventName("[\"human\",\"car\",\"animal\"]");
		assertEquals("1,3,2", M3SecurityItem.targetType(item));
		item.setStartTime(new Date(0));
		item.setTimeZoneCity("Asia/Shanghai");
		// Time 0 shown in Asia/Shanghai, then eight hours ahead of UTC, reads 08:00; a null item
		// gives null.
		assertEquals("1970-01-01 08:00:00", M3SecurityItem.turnStartTime(item));
		assertEquals("08:00", M3SecurityItem.turnStartTime(item, "HH:mm"));
		assertNull(M3SecurityItem.turnStartTime(null));
	}

	@Test
	void zoneClockAndDeviceToken() {
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		long now = System.currentTimeMillis();
		// now(zone) is expected to shift the current time by the zone's offset minus the default
		// zone's, within 1000 ms for the time spent between calls.
		long expected = zone.getOffset(now) - TimeZone.getDefault().getOffset(now);
		assertEquals(expected, TimeZoneUtils.now(zone).getTime() - now, 1000);

		// The uuid is upper-cased before hashing and the hex digest is upper-case; the constructor
		// stores it as the token, and an empty uuid is rejected.
		assertEquals(DigestUtils.md5Hex("AA:BB").toUpperCase(), MediaDevice.md5("aa:bb"));
		MediaDevice device = new MediaDevice("aa:bb");
		assertEquals(MediaDevice.md5("aa:bb"), device.getMediaDeviceID().getToken());
		assertThrows(IllegalArgumentException.class, () -> new MediaDevice(""));
	}

}
