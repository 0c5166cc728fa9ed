/*
 * Shows a popup with three wheels, sheng, shi and qu, and reports each selection change by passing
 * one shared SiteAddr to EBUtils.post, with its index set to 1, 2 or 3 for the wheel that changed
 * and 4 on confirm. Picking a sheng requests its shi list through getShi. The reply comes back
 * through the Handler, is parsed by praseShiResult, refills the shi wheel, and then chains a getQu
 * request for the first shi entry. Picking a shi runs only the qu step. The shi and qu listeners
 * resolve indices against list_shi_change and list_qu_change, which each reply replaces.
 */
package com.caldetro.sanqu.crowfunding.utils.city;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evreto.base.BaseCtrl;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.ListUtils;
import com.evreto.util.jar.EBUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.view.ABWheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelArea;

import java.util.ArrayList;
import java.util.List;

public class AppThreeDialogTool extends BaseCtrl {
	/**
	 * getSheng, getShi and getQu each keep their own callback, replaced by their next call, so a
	 * parsed response goes to the latest callback of its own level.
	 */
	AddrGet addrGet, addrGetShi, addrGetQu;
	/**
	 * These lists back the shi and qu wheels as currently shown. They are seeded from
	 * showCityPopwindow's arguments and replaced by each reply, so a wheel index is looked up in
	 * the latest list.
	 */
	private List<ModelArea> list_shi_change = null;
	private List<ModelArea> list_qu_change = null;
	
	/**
	 * The same instance is mutated and passed to every EBUtils.post call, so its fields always
	 * hold the last values set.
	 */
	private SiteAddr siteAddr = new SiteAddr();
	/**
	 * All three lists must be non-null. Each wheel gets the names in list order, so wheel row i
	 * corresponds to element i of its list.
	 */
	public void showCityPopwindow(Context context,View view,List<ModelArea> 
		list_sheng,List<ModelArea> list_shi,List<ModelArea> list_qu) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_choose_place_three, null);
		// The height is a fixed 600 pixels, and the popup is focusable so it takes input while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,600,true);
		this.list_shi_change = list_shi;
		this.list_qu_change = list_qu;
		// A non-null background lets the popup receive outside touches, which together with
		// setOutsideTouchable dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.pop_down_to_up);
		popupWindow.setFocusable(true);
		TextView txt_cancle = (TextView) contentView.findViewById(R.id.txt_cancle);
		TextView txt_sure = (TextView) contentView.findViewById(R.id.txt_sure);
		
		final ABWheelView wheelview_sheng = (ABWheelView) contentView.findViewById(R.id.wheelview_sheng);
		String[] color = new String[] {"#FA7160","#999999","#FA7160"};
		wheelview_sheng.setColor(color);
		
		final ABWheelView wheelview_shi = (ABWheelView) contentView.findViewById(R.id.wheelview_shi);
		wheelview_shi.setColor(color);
		
		final ABWheelView wheelview_qu = (ABWheelView) contentView.findViewById(R.id.wheelview_qu);
		wheelview_qu.setColor(color);
		
		
		List<String> list_str_sheng = new ArrayList<String>();
		
		for (int i = 0, len = list_sheng.size(); i < len; i++) {
			list_str_sheng.add(list_sheng.get(i).getName());
		}
		wheelview_sheng.setItems(list_str_sheng);
		
		List<String> list_str_shi = new ArrayList<String>();
		
		for (int i = 0, len = list_shi.size(); i < len; i++) {
			list_str_shi.add(list_shi.get(i).getName());
		}
		wheelview_shi.setItems(list_str_shi);
		
		
		List<String> list_str_qu = new ArrayList<String>();
		
		for (int i = 0, len = list_qu.size(); i < len; i++) {
			list_str_qu.add(list_qu.get(i).getName());
		}
		wheelview_qu.setItems(list_str_qu);
		
		popupWindow.update();
		popupWindow.setOutsideTouchable(true);
		// The popup is centered with a y offset of 1000 pixels. The view argument supplies only
		// the window to attach to.
		popupWindow.showAtLocation(view,
				Gravity.CENTER, 0, 1000);
		
		wheelview_sheng.setOnWheelSelectedListener(new ABWheelView.OnWheelSelectedListener() {

			@Override
			public void selectedItem(int selectedIndex, String item) {
				// An index past the list is ignored. Otherwise the chosen sheng is posted with
				// index 1 before any shi data arrives, and its id becomes the parent code for the
				// shi request.
				if (selectedIndex < list_sheng.size()) {
					final Long code = list_sheng.get(selectedIndex).getId();
					siteAddr.setIndex(1);
					siteAddr.setStr_name(list_sheng.get(selectedIndex).getName());
					siteAddr.setCode(list_sheng.get(selectedIndex).getId());
					EBUtils.post(siteAddr);
					// A null or zero id only shows a toast and sends no request, so the shi and qu
					// wheels keep their old items.
					getShi(code, new AddrGet() {
						@Override
						public void getAddrGet(List<ModelArea> list_addr) {
							list_shi_change = list_addr;
							List<String> list_str_shi = new ArrayList<String>();
							
							for (int i = 0, len = list_addr.size(); i < len; i++) {
								list_str_shi.add(list_addr.get(i).getName());
							}
							wheelview_shi.setItems(list_str_shi);
							// The shi wheel jumps to its first row, and that row is posted as
							// index 2 so the event matches what the wheel shows. An empty reply
							// posts nothing.
							wheelview_shi.setSelection(0);

							siteAddr.setIndex(2);
							if (!ListUtils.isEmpty(list_shi_change)) {
								siteAddr.setStr_name(list_shi_change.get(0).getName());
								siteAddr.setCode(list_shi_change.get(0).getId());
								EBUtils.post(siteAddr);
							}
							
							if (!ListUtils.isEmpty(list_addr)) {
								//若市级地址不是空的，则开始获取市内城区地区
								Long code_qu = list_addr.get(0).getId();
								// This nested request makes one sheng pick refresh both lower
								// wheels in turn: shi first, then qu for the first shi entry.
								getQu(code_qu, new AddrGet() {
									@Override
									public void getAddrGet(List<ModelArea> list_addr) {
										list_qu_change = list_addr;
										List<String> list_str_qu = new ArrayList<String>();
										
										for (int i = 0, len = list_addr.size(); i < len; i++) {
											list_str_qu.add(list_addr.get(i).getName());
										}
										wheelview_qu.setItems(list_str_qu);
										wheelview_qu.setSelection(0);

										if (!ListUtils.isEmpty(list_qu_change)) {
											siteAddr.setIndex(3);
											siteAddr.setStr_name(list_qu_change.get(0).getName());
											siteAddr.setCode(list_qu_change.get(0).getId());
											EBUtils.post(siteAddr);
										}
									}
								});
							}
						}
					});
				}
			}
		});
		
		wheelview_shi.setOnWheelSelectedListener(new ABWheelView.OnWheelSelectedListener() {

			@Override
			public void selectedItem(int selectedIndex, String item) {
				// The index is read against list_shi_change, the latest shi reply, and not against
				// the list passed into showCityPopwindow.
				if (selectedIndex < list_shi_change.size()) {
					Long code = list_shi_change.get(selectedIndex).getId();
					siteAddr.setIndex(2);
					siteAddr.setStr_name(list_shi_change.get(selectedIndex).getName());
					siteAddr.setCode(list_shi_change.get(selectedIndex).getId());
					EBUtils.post(siteAddr);
					// This reply resets the qu wheel to its first row and posts that row as index
					// 3.
					getQu(code, new AddrGet() {
						@Override
						public void getAddrGet(List<ModelArea> list_addr) {
							list_qu_change = list_addr;
							List<String> list_str_qu = new ArrayList<String>();
							
							for (int i = 0, len = list_addr.size(); i < len; i++) {
								list_str_qu.add(list_addr.get(i).getName());
							}
							wheelview_qu.setItems(list_str_qu);
							wheelview_qu.setSelection(0);

							if (!ListUtils.isEmpty(list_qu_change)) {
								siteAddr.setIndex(3);
								siteAddr.setStr_name(list_addr.get(0).getName());
								siteAddr.setCode(list_addr.get(0).getId());
								EBUtils.post(siteAddr);
							}
						}
					});
				}
			}
		});
		
		
		wheelview_qu.setOnWheelSelectedListener(new ABWheelView.OnWheelSelectedListener() {
			
			@Override
			public void selectedItem(int selectedIndex, String item) {
				// This only posts. No further request follows, since qu is the last level.
				if (selectedIndex < list_qu_change.size()) {
					siteAddr.setIndex(3);
					siteAddr.setStr_name(list_qu_change.get(selectedIndex).getName());
					siteAddr.setCode(list_qu_change.get(selectedIndex).getId());
					EBUtils.post(siteAddr);
				}
			}
		});
		
		txt_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		txt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 4 marks confirmation. The name and code still hold the most recently
				// posted selection.
				siteAddr.setIndex(4);
				EBUtils.post(siteAddr);
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * This runs on the handler's looper when the sheng reply arrives, and it relies on getSheng
	 * having stored addrGet first.
	 */
	protected void praseShengResult(String msg) {
		list_sheng = praseResult(msg);
		addrGet.getAddrGet(list_sheng);
	}

	/**
	 * The reply goes to the callback stored by the latest getShi call.
	 */
	protected void praseShiResult(String msg) {
		list_shi = praseResult(msg);
		addrGetShi.getAddrGet(list_shi);
	}

	protected void praseQuResult(String msg) {
		list_qu = praseResult(msg);
		// A reply without a list leaves the district wheel empty.
		if (list_qu == null) {
			list_qu = new ArrayList<ModelArea>();
		}
		addrGetQu.getAddrGet(list_qu);
	}

	/**
	 * Gson maps the reply's top-level result array into ModelArea objects. A reply without that
	 * key yields null.
	 */
	private List<ModelArea> praseResult(String msg) {
		AddrResult addrResult = gson.fromJson(msg,
				new TypeToken<AddrResult>() {
				}.getType());

		return addrResult.getArealist();
	}

	/**
	 * This field is static, so the last parsed sheng list is shared by every instance of this
	 * class.
	 */
	private static List<ModelArea> list_sheng = new ArrayList<ModelArea>();
	/**
	 * The handler is built with the default constructor, so it dispatches on the looper of the
	 * thread that creates this object. It routes each reply by the request id given to CityServer
	 * and casts obj to the reply String.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetReqId.ID_ADDR_CITY_LIST_SHENG:
				praseShengResult((String) msg.obj);
				break;

			case NetReqId.ID_ADDR_CITY_LIST_SHI:
				praseShiResult((String) msg.obj);
				break;
			
			case NetReqId.ID_ADDR_CITY_LIST_XIAN:
				praseQuResult((String) msg.obj);
				break;
				
			default:
				break;
			}
		};
	};

	private List<ModelArea> list_shi = new ArrayList<ModelArea>();
	private List<ModelArea> list_qu = new ArrayList<ModelArea>();

	private CityServer cityServer = new CityServer();
	private Gson gson = new Gson();

	
	//获取省，市，区解析
	private class AddrResult {
		/**
		 * Gson fills this from the JSON key result. The accessor names differ from the field name.
		 */
		private List<ModelArea> result;

		public List<ModelArea> getArealist() {
			return result;
		}

		public void setArealist(List<ModelArea> result) {
			this.result = result;
		}
	}
	
	public interface AddrGet {
		void getAddrGet(List<ModelArea> list_addr);
	}

	/**
	 * Unlike getShi and getQu, this sends the request even for a null or zero code.
	 */
	public void getSheng(Long code,AddrGet addrGet) {
		this.addrGet = addrGet;
		cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_SHENG);
	}

	/**
	 * Returns list_shi at once, before any reply, so the caller gets the previously parsed list.
	 * The new list arrives only through the callback.
	 */
	public List<ModelArea> getShi(Long code,AddrGet addrGet) {
		this.addrGetShi = addrGet;
		// On a null or zero code the callback is still stored, but this call never triggers it.
		if (code == null || code == 0) {
			ToastUtils.showToast("请选择省");
		} else {
			cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_SHI);
		}
		return list_shi;
	}

	public List<ModelArea> getQu(Long code,AddrGet addrGet) {
		this.addrGetQu = addrGet;
		if (code == null || code == 0) {
			ToastUtils.showToast("请选择市");
		} else {
			cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_XIAN);
		}
		return list_qu;
	}
	
	public interface DialogAddrResult {
		void click(ModelArea area); 
	}
	
	/**
	 * Event payload posted by the popup. getId returns the value set through setCode.
	 */
	public class SiteAddr {
		private int index;
		private Long code;
		private String str_name;
		public Long getId() {
			return code;
		}
		public void setCode(Long code) {
			this.code = code;
		}
		public String getStr_name() {
			return str_name;
		}
		public void setStr_name(String str_name) {
			this.str_name = str_name;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
	}
}
