/*
 * Builds an image carousel. The caller first supplies the pages as local drawable ids, image URLs
 * loaded with Glide, or ready-made views. Dot, click and auto-scroll options are also set
 * beforehand, and all of these setters only store fields. show() then inflates the layout, builds
 * the dot row and the page views, and starts the timer. Last, it attaches the ViewPager and its
 * adapter. Swipes and timer ticks both reach MyPagerListener, which redraws the dots, stores
 * curPage and notifies the selection callback. The timer runs on its own executor thread and hands
 * each page change to a Handler. The executor is shut down on detach and restarted on reattach.
 */
package com.evreto.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evreto.adapter.ViewPageAdapter;
import com.evreto.andbaselibrary.R;
import com.evreto.util.viewutils.ImageViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ABViewPager extends LinearLayout {
	private Context ctx;
	/**
	 * Read only when isMainPicNet is true; otherwise array_mainPicLocal supplies the pages.
	 */
	private List<String> list_mainPicNet;
	private int[] array_mainPicLocal;
	/**
	 * Index 0 is the selected-dot drawable and index 1 the other dots; null falls back to pic_1
	 * and pic_2.
	 */
	private int[] pointPic;

	/**
	 * Shared by the timer runnable on the executor thread, the handler and the page listener.
	 */
	private int curPage = 0;
	private View.OnClickListener listener;
	// ----------点-------------------
	private int pointGravity = 0;
	private int pointMarginDimen = 0;
	private int pointMarginBottomDimen = 0;
	private ScheduledExecutorService executorService;
	private boolean isAutoScroll = false;
	/**
	 * Page count, taken from whichever addMainPic or addView overload ran last; it drives the dot
	 * count and the timer's wrap-around.
	 */
	private int len = 0;
	private boolean isMainPicNet = false;
	/**
	 * isAddView is set when the caller supplies finished views, so show() skips building pages.
	 */
	private boolean isAddView = false, isPointVisible = true;
	private List<View> list_views;
	private ViewPageAdapter pageAdapter;
	private ViewpagerSelected viewpagerSelected;
	private View view;
	private LinearLayout linearLayout;
	public ABViewPager(Context context) {
		super(context);
		this.ctx = context;
	}

	public ABViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
	}

	/**
	 * Order matters: linearLayout must be found before initView() because addPointView uses it,
	 * and list_views must exist before initPagerAdapter() hands it to the adapter.
	 */
	public void show() {
		 view=LayoutInflater.from(ctx).inflate(
				R.layout.main_view_pager, null);
		linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
		initView();
		initPagerAdapter();
		this.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void initView() {
		if (isPointVisible)
			addPointView(0);
		if (!isAddView)
			addMainPic();
		if (isAutoScroll)
			addViewPagerTimer();
	}

	private void addViewPagerTimer() {
		// show()再次调用时先停掉上一个定时器，只留一个线程
		if (executorService != null)
			executorService.shutdown();
		executorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 2 seconds, then one every 2 seconds at a fixed rate.
		executorService.scheduleAtFixedRate(runnable, 2, 2, TimeUnit.SECONDS);
	}

	/**
	 * Replaces list_views with one new view per page. Network images are wrapped in a centred
	 * RelativeLayout and load asynchronously through Glide. Local images are decoded right away
	 * from their resource ids.
	 */
	private void addMainPic() {
		this.list_views = new ArrayList<View>();
		if (isMainPicNet) {
			for (int i = 0; i < len; i++) {
				RelativeLayout relativeLayout = new RelativeLayout(ctx);
				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView img = new ImageView(ctx);
                // errorDrawable 0 means no error image is given to Glide.
                if (errorDrawable==0){
					Glide.with(ctx).load(list_mainPicNet.get(i)).into(img);
				}else {
					Glide.with(ctx).load(list_mainPicNet.get(i)).error(errorDrawable).into(img);
				}
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				img.setOnClickListener(listener);
				relativeLayout.addView(img,layoutParams);
				list_views.add(relativeLayout);
			}
		} else {
			for (int i = 0; i < len; i++) {
				ImageView imageView = new ImageView(ctx);
				imageView.setImageBitmap(ImageViewUtils.readBitMap(ctx,
						array_mainPicLocal[i]));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(listener);
				list_views.add(imageView);
			}
		}
	}

	/**
	 * Rebuilds every dot and highlights the one at position. For example, with len 3 and position
	 * 1, dots 0 and 2 get pointPic[1] (or pic_2) and dot 1 gets pointPic[0] (or pic_1).
	 */
	private void addPointView(int position) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A margin of 0 means unset, so 10 px is used on each side.
		if (pointMarginDimen == 0) {
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
		} else {
			layoutParams.leftMargin = pointMarginDimen;
			layoutParams.rightMargin = pointMarginDimen;
		}
		if (pointGravity != 0 || pointMarginBottomDimen != 0) {
			// The cast requires the dot row's parent in main_view_pager to be a RelativeLayout.
			// pointGravity is passed as a RelativeLayout rule verb.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout
					.getLayoutParams();
			if (pointGravity != 0) {
				params.addRule(pointGravity);
			}
			if (pointMarginBottomDimen != 0) {
				params.bottomMargin = pointMarginBottomDimen;
			}
			linearLayout.setLayoutParams(params);
		}
		// Clearing first keeps exactly len dots after each page change.
		if (linearLayout.getChildCount() > 0)
			linearLayout.removeAllViews();
		for (int i = 0; i < len; i++) {
			ImageView img = new ImageView(ctx);
			img.setLayoutParams(layoutParams);
			if (position == i) {
				img.setBackgroundDrawable(getResources().getDrawable(
						pointPic == null ? R.drawable.pic_1 : pointPic[0]));
			} else {
				img.setBackgroundDrawable(getResources().getDrawable(
						pointPic == null ? R.drawable.pic_2 : pointPic[1]));
			}
			linearLayout.addView(img);
		}
	}

	/**
	 * The first call finds the pager and wires up the adapter and listener; later calls only
	 * notify the existing adapter.
	 */
	private void initPagerAdapter() {
		if (viewPager == null) {
			viewPager = (ViewPager) view.findViewById(R.id.view_pager);
			pageAdapter = new ViewPageAdapter(list_views);
			viewPager.setAdapter(pageAdapter);
			viewPager.setOnPageChangeListener(new MyPagerListener());
		} else {
			pageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stays null until show() has run once.
	 */
	ViewPager viewPager = null;

	/**
	 * 离开窗口时停下自动滑动的线程，重新加入窗口时再开始
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (executorService != null)
			executorService.shutdown();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only if an executor had been created, meaning auto-scroll was enabled, and was
		// shut down by a detach.
		if (executorService != null && executorService.isShutdown())
			addViewPagerTimer();
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Runs on the executor thread. With len 3 and curPage 2, the next page is (2+1)%3 = 0,
			// so the carousel wraps back to the first page.
			curPage = (curPage + 1) % len;
			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * Bound to the looper of the thread that builds the view, so setCurrentItem runs there and not
	 * on the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Moving the pager fires onPageSelected, which redraws the dots and re-stores
				// curPage.
				viewPager.setCurrentItem(curPage, true);
			}
		}
	};

	// --------------------------设置属性-----------------------------------
	/**
	 * 设置自动滑动,2秒滑动一次
	 */
	public void setAutoScroll() {
		this.isAutoScroll = true;
	}

	/**
	 * 添加初始本地图片数据
	 * 
	 * @param drawables
	 */
	public void addMainPic(int[] drawables) {
		this.len = drawables.length;
		this.array_mainPicLocal = drawables;
	}

	/**
	 * Marks the pages as network images so addMainPic() loads each URL with Glide.
	 */
	public void addMainPic(List<String> drawables) {
		this.len = drawables.size();
		isMainPicNet = true;
		this.list_mainPicNet = drawables;
	}
    /**
	 * 添加自定义list
	 * @param list_views
	 */
	public void addView(List<View> list_views) {
		// These views are used as the pages directly, and neither the click listener nor the scale
		// type is applied to them.
		this.len = list_views.size();
		isAddView = true;
		this.list_views = list_views;
	}

	/**
	 * 添加指示图片,其中有两个数据，第一个是被点击点的数据，第2个是没有被点击点的数据
	 * 
	 * @param pointPic
	 */
	public void addPointPic(int[] pointPic) {
		this.pointPic = pointPic;
	}

	/**
	 * 不显示底部指示点
	 */
	public void setPointInvisible() {
		isPointVisible = false;
	}

	/**
	 * 设置点之间的边距大小
	 * 
	 * @param pointMarginDimen
	 *            点之间的边距大小
	 */
	public void setPointMarginDimen(int pointMarginDimen) {
		this.pointMarginDimen = pointMarginDimen;
	}

	/**
	 * 设置点集合的方位，上下左右......
	 * @param pointGravity 
	 */
	public void setPointGravity(int pointGravity) {
		this.pointGravity = pointGravity;
	}

	/**
	 * 设置底部点距离底部的距离
	 * 
	 * @param pointMarginBottomDimen
	 */
	public void setPointMaginBottomDimen(int pointMarginBottomDimen) {
		this.pointMarginBottomDimen = pointMarginBottomDimen;
	}
	/**
	 * 设置图片点击事件
	 * @param listener
	 */
	public void setOnViewPagerClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	/**
	 * 获取该ViewPager
	 * @return
	 */
	public ViewPager getViewPager() {
		return viewPager;
	}
	//-------------页面滑动------------------
	public interface ViewpagerSelected {
		void pageSelected(int item);
	}

	public void setOnViewPagerSelectedListener(
			ViewpagerSelected viewpagerSelected) {
		this.viewpagerSelected = viewpagerSelected;
	}

	public class MyPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reached by both swipes and timer moves, so the dots follow either one.
			if (isPointVisible)
				addPointView(position);
			curPage = position;
			if (viewpagerSelected == null)
				return;
			viewpagerSelected.pageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
    /**
     * 			获取当前显示的图片position
     * @return position
     */
	public int getCurPage() {
		return curPage;
	}

	private int errorDrawable=0;
	public void setLoadErrorPic(int resourceId){
		this.errorDrawable=resourceId;
	}
}
