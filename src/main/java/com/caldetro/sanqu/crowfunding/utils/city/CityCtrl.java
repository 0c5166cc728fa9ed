/*
 * Fetches sheng, shi and qu area lists through CityServer and hands each parsed list to one
 * callback. Every getSheng, getShi or getQu call replaces that single callback, so if requests at
 * two levels are pending, both replies go to the most recently registered callback. Replies reach
 * the Handler keyed by request id and are parsed as a list of ModelArea from ModelJsonResult.
 */
package com.caldetro.sanqu.crowfunding.utils.city;

import android.os.Handler;
import android.os.Message;

import com.evreto.base.BaseCtrl;
import com.evreto.util.net.NetReqId;
import com.misavan.appservice.model.product.ModelArea;
import com.misavan.webcommon.model.ModelJsonResult;

import java.util.ArrayList;
import java.util.List;

public class CityCtrl extends BaseCtrl {
	/**
	 * This one callback serves all three levels.
	 */
	AddrGet addrGet;
	
	protected void praseShengResult(String msg) {
		list_sheng = praseResult(msg);
		addrGet.getAddrGet(list_sheng);
	}

	protected void praseShiResult(String msg) {
		list_shi = praseResult(msg);
		addrGet.getAddrGet(list_shi);
	}

	protected void praseQuResult(String msg) {
		list_qu = praseResult(msg);
		addrGet.getAddrGet(list_qu);
	}

	/**
	 * The reply is decoded through ModelJsonResult, and its result is read as a List of ModelArea.
	 */
	private List<ModelArea> praseResult(String msg) {
		ModelJsonResult jsonResult = ModelJsonResult.fromJson(msg);
		return jsonResult.getResult(List.class,
				ModelArea.class);
	}

	/**
	 * This field is static, so the last sheng list is shared across every CityCtrl.
	 */
	private static List<ModelArea> list_sheng = new ArrayList<ModelArea>();
	/**
	 * The handler dispatches on the creating thread's looper, and msg.obj is cast to the reply
	 * String.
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

	//获取省，市，区解析
	private class AddrResult {
		private List<ModelArea> arealist;

		public List<ModelArea> getArealist() {
			return arealist;
		}

		public void setArealist(List<ModelArea> arealist) {
			this.arealist = arealist;
		}
	}
	
	public interface AddrGet {
		void getAddrGet(List<ModelArea> list_addr);
	}

	public void getSheng(Long code,AddrGet addrGet) {
		this.addrGet = addrGet;
		cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_SHENG);
	}

	/**
	 * Returns the previously parsed list right away. The fresh one comes only through the
	 * callback, and a null or zero code shows a toast and sends nothing.
	 */
	public List<ModelArea> getShi(Long code,AddrGet addrGet) {
		this.addrGet = addrGet;
		if (code == null || code == 0) {
			showToast("请选择省");
		} else {
			cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_SHI);
		}
		return list_shi;
	}

	public List<ModelArea> getQu(Long code,AddrGet addrGet) {
		this.addrGet = addrGet;
		if (code == null || code == 0) {
			showToast("请选择市");
		} else {
			cityServer.getCityServer(code, handler, NetReqId.ID_ADDR_CITY_LIST_XIAN);
		}
		return list_qu;
	}
}
