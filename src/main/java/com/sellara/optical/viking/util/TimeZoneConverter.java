package com.sellara.optical.viking.util;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.Viking;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class is responsible for converting NE time to SM time.
 *
 */
public class TimeZoneConverter {

	private static final String EMPTY           = "";
	private static final String COLON           = ":";
	private static final String LOCAL_TIME_ZONE = "LOCAL_TIME_ZONE";
	private static final String MON             = "MON";
	private static final String TUE             = "TUE";
	private static final String WED             = "WED";
	private static final String THU             = "THU";
	private static final String FRI             = "FRI";
	private static final String SAT             = "SAT";
	private static final String SUN             = "SUN";


	public TimeZoneConverter() {
		// Do Nothing
	}

	/**
	 * Method responsible for converting NE time to SM time. Steps for this
	 * method: 1. If neTime is empty then return it 2. Get SM's timezone
	 * 3. Get the session's management timezone, if any 4. Set NE time and day
	 * of week into a Calendar in NE's timezone 5. Set the Calendar time into
	 * Date object 6. Use SimpleDateFormat with SM's timezone, or with NE's
	 * timezone when there is no management timezone 7. Format the time using
	 * Date object and SimpleDateFormat
	 *
	 * @param neTime
	 * @return {@link String}
	 */
	public static String convertToSMTimeZone(final String neTimeZone,
			final String neTime, final String dayOfWeek, final String timeFormat,
			final Viking session) {

		String smTime = EMPTY;

		if (neTime.isEmpty()) {
			return neTime;
		}

		// The time is expected as "HH" or "HH:MM". For example, "14:30" gives ["14","30"].
		// Non-numeric parts throw NumberFormatException.
		String[] neHHMM = neTime.split(COLON);

		TimeZone smTimeZoneTZ = CommonDateFormat.getDisplayCalendar()
				.getTimeZone();

		// Only whether this is null matters. Null means the time is formatted in the NE zone,
		// otherwise in the display zone.
		TimeZone neTimeZoneTZ = session != null && session.getMgmtCalendar() != null ? session
				.getMgmtCalendar().getTimeZone() : null;

		// The calendar starts at the current instant in the NE zone. Date, seconds and any minute
		// not given keep their current values.
		Calendar neCalendar = new GregorianCalendar(getTimeZone(neTimeZone));

		neCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(neHHMM[0]));
		if(neHHMM.length == 2)
			neCalendar.set(Calendar.MINUTE, Integer.parseInt(neHHMM[1]));
		// Setting the weekday moves the date within the current week.
		neCalendar.set(Calendar.DAY_OF_WEEK, getDayOfWeek(dayOfWeek));

		long neTimeInMillis = neCalendar.getTimeInMillis();

		Date date = new Date(neTimeInMillis);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat);

		// For example, "09:15" in a UTC+1 NE zone, shown in a UTC display zone with "HH:mm", gives
		// "08:15".
		if (neTimeZoneTZ == null) {
			simpleDateFormat.setTimeZone(getTimeZone(neTimeZone));
			smTime = simpleDateFormat.format(date);
		} else {
			simpleDateFormat.setTimeZone(smTimeZoneTZ);
			smTime = simpleDateFormat.format(date);
		}

		return smTime;
	}

	/**
	 * Days must be exact uppercase three-letter codes. Any other value gives 0.
	 */
	private static int getDayOfWeek(final String day) {
		switch(day) {
			case SUN: return Calendar.SUNDAY;
			case MON: return Calendar.MONDAY;
			case TUE: return Calendar.TUESDAY;
			case WED: return Calendar.WEDNESDAY;
			case THU: return Calendar.THURSDAY;
			case FRI: return Calendar.FRIDAY;
			case SAT: return Calendar.SATURDAY;
			default: return 0;
		}
	}

	/**
	 * "LOCAL_TIME_ZONE" maps to the JVM default zone. Unknown IDs fall back to GMT through
	 * TimeZone.getTimeZone.
	 */
	public static TimeZone getTimeZone(final String tz) {
		if (tz.equals(LOCAL_TIME_ZONE)) {
			final Calendar cal = Calendar.getInstance();
			return cal.getTimeZone();
		}

		return TimeZone.getTimeZone(tz);
	}
}
