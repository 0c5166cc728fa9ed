/*
 * Parses date-time strings in yyyy-MM-dd HH:mm form, using the default locale and time zone, into
 * epoch milliseconds.
 */
package com.caldetro.sanqu.crowfunding.utils.count;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StringMathod {
	/**
	 * 传入时间必须为yyyy-MM-dd HH:mm
	 */
	public static ArrayList<Long> StringTimesToLong(String[] times) {
		ArrayList<Long> result = new ArrayList<>();
		int lens = times.length;
		DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		Date date = new Date();
		for (int i = 0; i < lens; i++) {
			try {
				// A string that fails to parse is logged and skipped, so the list can be shorter
				// than the array and later positions shift.
				date = fmt.parse(times[i]);
				result.add(date.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
