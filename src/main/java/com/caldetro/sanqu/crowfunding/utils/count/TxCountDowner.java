/*
 * A MyCountDownTimer with two modes of display. In adapter mode, each tick stamps the first item's
 * activity start date with the current time and notifies the adapter. In TextView mode, when
 * isShowCountTick is set, each tick writes the time left as HH:MM:SS:xx. On finish, it sets a
 * fixed label on the TextView if there is one and calls the optional CountFinish listener.
 */
package com.caldetro.sanqu.crowfunding.utils.count;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreto.util.ListUtils;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelGoodsWithActivity;

import java.util.Date;
import java.util.List;

public class TxCountDowner extends MyCountDownTimer {
	private BaseAdapter adapter;
	private List<ModelGoodsWithActivity> modelGoodsWithActivities;
	private TextView textView;
	private boolean isShowCountTick = false;
	// 间隔毫秒数
	private long counts;

	CountFinish countFinish;

	public TxCountDowner(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		// The interval is kept because onTick uses it for the last field of the time shown.
		this.counts = countDownInterval;
	}

	public TxCountDowner(long millisInFuture, long countDownInterval, BaseAdapter adapter,
			List<ModelGoodsWithActivity> modelGoodsWithActivities) {
		super(millisInFuture, countDownInterval);
		this.counts = countDownInterval;
		this.adapter = adapter;
		this.modelGoodsWithActivities = modelGoodsWithActivities;
	}

	/**
	 * isShowCountTick stays false here, so the TextView is written only by onFinish.
	 */
	public TxCountDowner(TextView tx, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.counts = countDownInterval;
		this.textView = tx;
	}

	public TxCountDowner(TextView tx, long millisInFuture, long countDownInterval, boolean isShowCountTick) {
		super(millisInFuture, countDownInterval);
		this.textView = tx;
		this.counts = countDownInterval;
		this.isShowCountTick = isShowCountTick;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (adapter != null && !ListUtils.isEmpty(modelGoodsWithActivities)) {
			ModelGoodsWithActivity modelGoodsWithActivity = modelGoodsWithActivities.get(0);
			ModelActivityWithPrize modelActivityWithPrize = modelGoodsWithActivity.getActivity();
			// The first item's activity gets a new start date of now on every tick, and the
			// adapter is then told to redraw.
			modelActivityWithPrize.setStartDate(new Date());
			modelGoodsWithActivity.setActivity(modelActivityWithPrize);
			modelGoodsWithActivities.set(0, modelGoodsWithActivity);
			adapter.notifyDataSetChanged();
		}
		if (isShowCountTick) {
			StringBuffer buff = new StringBuffer();
			// Whole days are dropped by the % 24, so the hour field wraps past 23.
			long hour = millisUntilFinished / 1000 / 60 / 60 % 24;
			if (hour >= 0 && hour < 10) {
				buff.append("0").append(String.valueOf(hour)).append(":");
			} else {
				buff.append(String.valueOf(hour)).append(":");
			}

			long min = millisUntilFinished / 1000 / 60 % 60;
			if (min >= 0 && min < 10) {
				buff.append("0").append(String.valueOf(min)).append(":");
			} else {
				buff.append(String.valueOf(min)).append(":");
			}
			long sec = millisUntilFinished / 1000 % 60;
			if (sec >= 0 && sec < 10) {
				buff.append("0").append(String.valueOf(sec)).append(":");
			} else {
				buff.append(String.valueOf(sec)).append(":");
			}
			// This is the remainder modulo the interval, not the milliseconds within the second,
			// and it needs a nonzero interval. With an interval of 10 and 65432 ms left, the text
			// is "00:01:05:02".
			long misec = millisUntilFinished % counts;
			if (misec >= 0 && misec < 10) {
				buff.append("0").append(String.valueOf(misec));
			} else {
				buff.append(String.valueOf(misec));
			}
			textView.setText(buff.toString());
		}
	}

	@Override
	public void onFinish() {
		// The label and the listener are used only when a TextView constructor and
		// setCountFinishListener gave them; the adapter constructor has neither.
		if (textView != null) {
			textView.setText("已揭晓");
		}
		if (countFinish != null) {
			countFinish.countFinish();
		}
	}

	public interface CountFinish {
		public void countFinish();
	}
	public void setCountFinishListener(CountFinish countFinish){
		this.countFinish = countFinish;
	}
}
