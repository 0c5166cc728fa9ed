/*
 * Shows a countdown inside a DigitalClock widget. The caller sets the remaining milliseconds with
 * setRunningTime and a listener with setClockListener. Attaching the view starts a Runnable on a
 * new Handler: each run takes 100 ms off the remaining time, shows it through dealTimeString, and
 * posts itself again. When the remaining time reaches zero, the view shows a placeholder text,
 * stops itself through onDetachedFromWindow and calls timeEnd on the listener. Detaching the view
 * stops the ticker and unregisters the settings observer.
 */
package com.caldetro.sanqu.crowfunding.utils.count;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/**
 * <code>DigitalClock</code> that counts down the remaining running time.
 *
 */
public class CountDownerDigitalClock extends DigitalClock {
	private Calendar mCalendar;
	/**
	 * These are the patterns setFormat picks from, based on the system 12 or 24 hour setting.
	 */
	private final static String m12 = "h:mm aa";
	private final static String m24 = "k:mm";
	private FormatChangeObserver mFormatChangeObserver;
	private ClockListener mClockListener;
	private long runinTime; // 毫秒
	private long endTime;

	private Runnable mTicker;
	private Handler mHandler;
	private boolean mTickerStopped = false;

	private String mFormat;

	public CountDownerDigitalClock(Context context) {
		super(context);
		initClock(context);
	}

	public CountDownerDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initClock(context);
	}

	/**
	 * Creates the calendar only if it is absent, and builds the observer that attaching registers
	 * and detaching unregisters.
	 */
	private void initClock(Context context) {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}

		mFormatChangeObserver = new FormatChangeObserver();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Watches every Settings.System entry and its descendants while attached; detaching
		// unregisters it. onChange only calls super, so the format is never re-read.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		mTickerStopped = false;
		// A new Handler is made on each attach. onDetachedFromWindow uses it, so detaching works
		// only after an attach.
		mHandler = new Handler();

		/**
		 * requests a tick on the next 100 ms boundary
		 */
		mTicker = new Runnable() {
			public void run() {
				if (mTickerStopped)
					return;

				// Each run takes off a fixed 100 rather than the time that has really passed.
				runinTime -= 100;

				if (runinTime <= 0) {
					setText("正在计算中...");
					// This stops the ticker and unregisters the observer. The repost below still
					// queues one more run, which returns at once because mTickerStopped is now
					// true.
					onDetachedFromWindow();
					// A listener must be set before the count reaches zero, since timeEnd is
					// called on it with no null check.
					mClockListener.timeEnd();
				} else {
					setText(dealTimeString(runinTime));
				}

				invalidate();
				long now = SystemClock.uptimeMillis();
				// For example, now = 12345 gives next = 12345 + 55 = 12400, and now = 12400 gives
				// 12500.
				long next = now + (100 - now % 100);

				// 设置计算器运行间隔时间
				mHandler.postAtTime(mTicker, next);
			}
		};
		// The first tick runs at once, so the first value shown is already 100 below the set time.
		mTicker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mTickerStopped = true;
		// The queued tick goes too, so a view attached again runs only its new ticker.
		mHandler.removeCallbacks(mTicker);
		getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
	}

	/**
	 * @function 将剩余毫秒数处理为 天:时:分:秒:毫秒 格式的字符串
	 * @return 处理后的字符串
	 */
	public static String dealTimeString(long time) {
		// For example, 90061005 ms is 1 day, 1 h, 1 min, 1 s and 5 ms, giving "1:01:01:01:05". The
		// day and hour parts are left out when they are zero.
		StringBuffer buff = new StringBuffer();

		int day = (int) (time / 1000 / 60 / 60 / 24);// 获取剩余时间的天部分
		if (day > 0) {
			buff.append(String.valueOf(day)).append(":");
		}

		long hour = time / 1000 / 60 / 60 % 24;// 获取剩余时间的小时部分
		if (hour > 0) {
			buff.append(timeStrFormat(String.valueOf(hour))).append(":");
		}
		long min = time / 1000 / 60 % 60;
		buff.append(timeStrFormat(String.valueOf(min))).append(":");
		long sec = time / 1000 % 60;
		buff.append(timeStrFormat(String.valueOf(sec))).append(":");
		// The milliseconds are padded to two digits only, so 5 becomes "05" and 120 stays "120".
		long misec = time % 1000;
		buff.append(timeStrFormat(String.valueOf(misec)));
		return buff.toString().trim();
	}

	/**
	 * @function 不足两位的字符串前面补0
	 * @return 处理后的字符串
	 */
	private static String timeStrFormat(String timeStr) {
		// Only a one-character string gets a leading zero. Empty or longer strings come back
		// unchanged.
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	private void setFormat() {
		if (get24HourMode()) {
			mFormat = m24;
		} else {
			mFormat = m12;
		}
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setRunningTime(long runinTime) {
		this.runinTime = runinTime;
	}

	private boolean get24HourMode() {
		return android.text.format.DateFormat.is24HourFormat(getContext());
	}

	private class FormatChangeObserver extends ContentObserver {
		public FormatChangeObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	}

	/**
	 * timeEnd is called by the ticker once the remaining time drops to zero or below.
	 */
	public static interface ClockListener {
		public void timeEnd();

		public void remainFiveMinutes();
	}

	public void setClockListener(ClockListener clockListener) {
		this.mClockListener = clockListener;
	}
}
