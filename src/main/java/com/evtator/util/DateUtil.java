package com.evtator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with explicit patterns, and date differences.
 */
public class DateUtil {

	/** Unit of diffDate: whole calendar days. */
	public static final int DAY = 3;

	private static final DateUtil sInstance = new DateUtil();

	private DateUtil() {
	}

	public static DateUtil getInstance() {
		return sInstance;
	}

	/** Formats date with pattern; a null date gives "". */
	public String getString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** Parses text with pattern; text that does not match gives null. */
	public Date getDateObj(String text, String pattern) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * from minus to: in calendar days when unit is DAY, else in milliseconds. A null date counts
	 * as no difference.
	 */
	public long diffDate(int unit, Date from, Date to) {
		if (from == null || to == null) {
			return 0;
		}
		if (unit != DAY) {
			return from.getTime() - to.getTime();
		}
		// rounded, since a day with a daylight-saving change has 23 or 25 hours
		return Math.round((startOfDay(from) - startOfDay(to)) / (24.0 * 60 * 60 * 1000));
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
