/*
 * Lets the user create a shipping address or edit an existing one. An "addr_detail" extra in the
 * intent switches the screen to edit mode: it prefills the fields and the region ids and puts a
 * delete action in the title bar. The region is chosen through a chained province, city and
 * district lookup that opens a popup, and each pick comes back as an EventBus SiteAddr event. The
 * pick updates one slot of filter and one part of the "province/city/district" text. Saving checks
 * that all three region ids and the text fields are filled, then calls AddrServer's add or modify
 * with netHandler. Any reply reaching praseJson shows a toast, sets RESULT_OK and closes the
 * screen.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.AddrServer;
import com.caldetro.sanqu.crowfunding.utils.DialogUtils;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.caldetro.sanqu.crowfunding.utils.city.AppThreeDialogTool;
import com.caldetro.sanqu.crowfunding.utils.city.CityCtrl;
import com.misavan.appservice.model.product.ModelArea;
import com.misavan.appservice.model.product.ModelCustomerAddressSimple;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddrEditAndCreateActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Anchor view handed to the region popup.
	 */
	private LinearLayout ll_all;
	/**
	 * Found by R.id.tv_city, the same id as tv_city, so both fields point at the one view that
	 * shows the region text.
	 */
	private TextView tv_shengshi;
	private EditTextWithClear edt_name, edt_phone, edt_addr_detail;
	private TextView tv_city;

	/**
	 * Set to false only in inits when an address extra is present; it picks the title and whether
	 * saving calls add or modify.
	 */
	private boolean isCreateAddr = true;// 是创建地址，还是修改地址
	private ToggleButton toggle_isdefault;
	/**
	 * Starts true for a new address; in edit mode it is overwritten from the loaded address, and
	 * it follows the toggle afterwards.
	 */
	private boolean isAddrDefault = true;
	/**
	 * Slot 0 holds the province id, slot 1 the city id, slot 2 the district id; null or 0 means
	 * not chosen, and saving needs all three to be non-zero.
	 */
	private Long[] filter = new Long[3];// 三级联动筛选条件

	private String code_sheng = "", code_shi = ""; // 省和市的Code

	/**
	 * These three lists hold the most recent results of showPopWindow's lookups and are what the
	 * popup displays.
	 */
	private List<ModelArea> list_sheng;
	private List<ModelArea> list_shi;
	private List<ModelArea> list_qu;
	private AppThreeDialogTool appThreeDialogTool = new AppThreeDialogTool();
	private CityCtrl cityCtrl = new CityCtrl();

	/**
	 * Null in create mode; in edit mode it supplies the address id used by modify and delete.
	 */
	private ModelCustomerAddressSimple modelCustomerAddressSimple; // 展示的地址详情
	private AddrServer addrServer = new AddrServer();

	private String[] content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_addr_edit_and_create);
		inits();
	}

	/**
	 * initView must run first because initContentView writes into the views it finds, and
	 * initTopView runs last because the title depends on isCreateAddr.
	 */
	private void inits() {
		initView();

		modelCustomerAddressSimple = (ModelCustomerAddressSimple) getIntent()
				.getSerializableExtra("addr_detail");

		if (modelCustomerAddressSimple != null) {
			isCreateAddr = false;
			initContentView();
		}

		initTopView();
	}

	private void initView() {
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		tv_shengshi = (TextView) findViewById(R.id.tv_city);
		// Registration lets onEventMainThread receive the region picks posted by the popup.
		EventBus.getDefault().register(this);

		initEditView();
		initBtnView();
		initWheelViewCity();
	}

	private void initTopView() {
		PageTopView pt = (PageTopView) findViewById(R.id.pt);
		if (isCreateAddr) {
			pt.initTop("添加地址");
		} else {
			pt.initTop("修改地址", "删除", this);
		}
	}

	private void initEditView() {
		edt_name = (EditTextWithClear) findViewById(R.id.edt_name);
		edt_phone = (EditTextWithClear) findViewById(R.id.edt_phone);
		edt_addr_detail = (EditTextWithClear) findViewById(R.id.edt_addr_detail);
		tv_city = (TextView) findViewById(R.id.tv_city);
	}

	private void initBtnView() {
		toggle_isdefault = (ToggleButton) findViewById(R.id.toggle_isdefault);
		toggle_isdefault
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only records the value; it is read when the save request is built.
						isAddrDefault = isChecked;
					}
				});

		// The save button is routed through onClick.
		setListener(R.id.btn_save, this);

	}

	private void initWheelViewCity() {
		setListener(R.id.rel_showAddr, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow();
			}
		});
	}

	/**
	 * Rebuilds the region text from its current contents: the old names are kept only when the
	 * text splits into at least three parts on "/", and otherwise they become empty. For example,
	 * with text "A/B/C", a pick with index 2, name "D" and id 7 sets filter[1] to 7 and the text
	 * to "A/D/C". With text "A" alone, a pick with index 1 and name "E" gives "E//". Only the slot
	 * for the given index changes, and any index other than 1 to 3 is ignored.
	 */
	@Override
	public void onEventMainThread(Object obj) {
		super.onEventMainThread(obj);

		if (obj instanceof AppThreeDialogTool.SiteAddr) {
			AppThreeDialogTool.SiteAddr sitesAddr = (AppThreeDialogTool.SiteAddr) obj;
			if (sitesAddr == null) {
				return;
			}

			String sheng = "";
			String shi = "";
			String qu = "";
			String shengshiquTmp = ViewUtils.getStringOfView(tv_shengshi);
			if (StringUtils.isNotBlank(shengshiquTmp)
					&& shengshiquTmp.split("/").length > 2) {
				sheng = shengshiquTmp.split("/")[0];
				shi = shengshiquTmp.split("/")[1];
				qu = shengshiquTmp.split("/")[2];
			}

			int index = sitesAddr.getIndex();
			if (index == 1) {
				sheng = sitesAddr.getStr_name();
				filter[0] = sitesAddr.getId();
				tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
			} else if (index == 2) {
				shi = sitesAddr.getStr_name();
				filter[1] = sitesAddr.getId();
				tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
			} else if (index == 3) {
				qu = sitesAddr.getStr_name();
				filter[2] = sitesAddr.getId();
				tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
			}

		}// end if
	}

	/**
	 * The lists load in a chain: provinces, then the cities of the first province, then the
	 * districts of the first city. The popup opens and the progress dialog closes only in the
	 * innermost callback, or the dialog closes where a lookup brings no list and the chain stops.
	 */
	private void showPopWindow() {
		showProgressDialog();
		cityCtrl.getSheng(null, new CityCtrl.AddrGet() {

			@Override
			public void getAddrGet(List<ModelArea> baseAddrDomain_sheng) {
				list_sheng = baseAddrDomain_sheng;

				// 当第一次点击省份的时候，默认选择第一个
				if ((filter[0] == null || filter[0] == 0) && list_sheng != null) {
					ModelArea firstArea = list_sheng.get(0);
					if (firstArea != null) {
						filter[0] = baseAddrDomain_sheng.get(0).getId();
						tv_shengshi.setText(firstArea.getName());
					}
				}
				// A failed lookup brings no list: there is nothing to pick from.
				if (baseAddrDomain_sheng == null) {
					dismissProgressDialog();
					return;
				}

				// Cities are requested for the first province in the list, whatever filter[0]
				// currently holds.
				cityCtrl.getShi(baseAddrDomain_sheng.get(0).getId(),
						new CityCtrl.AddrGet() {
							@Override
							public void getAddrGet(
									List<ModelArea> baseAddrDomain_shi) {
								list_shi = baseAddrDomain_shi;
								if ((filter[1] == null || filter[1] == 0)
										&& list_shi != null) {
									ModelArea firstArea = list_shi.get(0);
									if (firstArea != null) {
										filter[1] = list_shi.get(0).getId();
										// Appended after the province name set in the outer
										// callback.
										tv_shengshi.append("/" + firstArea.getName());
									}
								}
								if (baseAddrDomain_shi == null) {
									dismissProgressDialog();
									return;
								}
								// Districts are requested for the first city in the list.
								cityCtrl.getQu(baseAddrDomain_shi.get(0)
										.getId(), new CityCtrl.AddrGet() {

									@Override
									public void getAddrGet(
											List<ModelArea> baseAddrDomain_qu) {
										// Closed first in this callback, so the dialog is gone
										// even when the district list comes back null.
										dismissProgressDialog();
										list_qu = baseAddrDomain_qu;
										if ((filter[2] == null || filter[2] == 0)
												&& list_qu != null) {
											ModelArea firstArea = list_qu.get(0);
											if (firstArea != null) {
												filter[2] = list_qu.get(0)
														.getId();
												tv_shengshi.append("/"
														+ firstArea.getName());
											}
										}
										if (baseAddrDomain_qu == null) {
											return;
										}
										// Opens the three-level picker over ll_all; the user's
										// choice arrives later through onEventMainThread.
										appThreeDialogTool.showCityPopwindow(
												AddrEditAndCreateActivity.this,
												ll_all, list_sheng, list_shi,
												list_qu);
									}
								});

							}
						});

			}
		});
	}

	/**
	 * Each region level that is present appends its name and stores its id, and a "/" follows only
	 * the province and the city. For example, a province P with id 1, a city C with id 2 and no
	 * county give the text "P/C/" and filter [1, 2, null]. Saving then fails validation until a
	 * district is picked.
	 */
	private void initContentView() {
		edt_name.setText(modelCustomerAddressSimple.getRealName());
		edt_phone.setText(modelCustomerAddressSimple.getMobilePhone());
		edt_addr_detail.setText(modelCustomerAddressSimple.getDetailedAddre());
		isAddrDefault = modelCustomerAddressSimple.isDefaultStatus();
		toggle_isdefault.setChecked(isAddrDefault);

		StringBuilder str_location = new StringBuilder();
		if (modelCustomerAddressSimple.getProvince() != null) {
			str_location.append(modelCustomerAddressSimple.getProvince()
					.getName());
			str_location.append("/");
			filter[0] = modelCustomerAddressSimple.getProvince().getId();
		}

		if (modelCustomerAddressSimple.getCity() != null) {
			str_location
					.append(modelCustomerAddressSimple.getCity().getName());
			str_location.append("/");
			filter[1] = modelCustomerAddressSimple.getCity().getId();
		}

		if (modelCustomerAddressSimple.getCounty() != null) {
			str_location.append(modelCustomerAddressSimple.getCounty()
					.getName());
			filter[2] = modelCustomerAddressSimple.getCounty().getId();
		}

		tv_city.setText(str_location.toString());
	}

	@Override
	public void onClick(View view) {
		// txt_pt_right is the title bar's right action, which initTopView attaches only in edit
		// mode.
		switch (view.getId()) {
		case R.id.btn_save:
			saveAddr();
			break;
		case R.id.txt_pt_right:
			deleteAddr();
			break;
		}
	}

	/**
	 * When validation fails nothing is sent; isContentNotEmpty shows its own toast.
	 */
	private void saveAddr() {

		if (isContentNotEmpty()) {
			if (isCreateAddr) {
				addrCreateServer();
			} else {
				addrModifyServer();
			}
		}
	}

	// 创建地址到服务器
	private void addrCreateServer() {
		showProgressDialog();
		// The fields are read in the order detail, phone, name into content[0..2], and the
		// AddrServer arguments depend on that order.
		String[] content = ViewUtils.getStringOfView(edt_addr_detail,
				edt_phone, edt_name);
		addrServer.addAddrServer(netHandler, filter[0], filter[1], filter[2],
				content[0], content[1], content[2], isAddrDefault);

	}

	// 修改地址到服务器
	private void addrModifyServer() {
		showProgressDialog();
		String[] content = ViewUtils.getStringOfView(edt_addr_detail,
				edt_phone, edt_name);
		// The address id comes from the loaded model, so this path needs edit mode.
		addrServer.modifyAddrServer(netHandler,
				modelCustomerAddressSimple.getAddressId(), filter[0],
				filter[1], filter[2], content[0], content[1], content[2],
				isAddrDefault);
	}

	private void deleteAddr() {
		// Dialog strings in order: title, message, cancel label, confirm label.
		String[] content = new String[] { "提示", "确定要删除地址？", "取消", "确定" };
		DialogUtils.showChooseDialog(this, content, new DialogUtils.ClickRight() {

			// Only the confirm button sends the delete; cancel does nothing.
			public void clickSure() {
				deleteAddrServer();
			}

			public void clickCancle() {

			}
		});
	}

	private void deleteAddrServer() {
		showProgressDialog();
		addrServer.deleteAddrServer(netHandler,
				modelCustomerAddressSimple.getAddressId());
	}

	/**
	 * Whatever reqId arrives, the screen sets RESULT_OK and finishes; only the three known ids
	 * show a toast first. The list screen reloads when it gets that result.
	 */
	@Override
	protected void praseJson(int reqId, String json) {
		if (reqId == NetReqId.ID_ADDR_ADD) {
			ToastUtils.showToast("添加地址成功");
		} else if (reqId == NetReqId.ID_ADDR_MODIFY) {
			ToastUtils.showToast("修改地址成功");
		} else if (reqId == NetReqId.ID_ADDR_DELETE) {
			ToastUtils.showToast("删除地址成功");
		}

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The region ids are checked first, so a missing id shows its toast and returns false before
	 * the text check's result is looked at. ViewUtils.isEdtNull is given one message per field, in
	 * the same order as the fields, and a null result from it counts as a failure.
	 */
	private boolean isContentNotEmpty() {
		String[] content = new String[] { "请输入姓名", "请输入手机号", "请输入详细地址" };
		content = ViewUtils.isEdtNull(content, edt_name, edt_phone,
				edt_addr_detail);
		if (filter[0] == null || filter[0] == 0 || filter[1] == null
				|| filter[1] == 0 || filter[2] == null || filter[2] == 0) {
			ToastUtils.showToast("请选择省市信息");
			return false;
		}
		if (content == null) {
			return false;
		}
		return true;
	}
}
