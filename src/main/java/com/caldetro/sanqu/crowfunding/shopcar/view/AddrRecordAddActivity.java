/*
 * Collects a delivery address (name, phone, detailed address, a remark and a
 * province/city/district choice) and submits it with the activity id passed in the intent. Tapping
 * the address row loads provinces, then the cities of the first province, then the districts of
 * the first city through CityCtrl. Each id slot that is still empty takes the first entry before
 * the three-level picker opens. Choices made in the picker arrive as SiteAddr events on the main
 * thread, and each one rewrites one part of the "province/city/district" label and one slot of
 * filter. Saving checks the fields and all three ids, then AddrServer sends the request, and
 * praseJson closes the screen with RESULT_OK when the reply comes back.
 */
package com.caldetro.sanqu.crowfunding.shopcar.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.activity.BaseActivity;
import com.evreto.comp.edt.EditTextWithClear;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.net.NetReqId;
import com.evreto.util.viewutils.ViewUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.shopcar.model.server.AddrServer;
import com.caldetro.sanqu.crowfunding.utils.PageTopView;
import com.caldetro.sanqu.crowfunding.utils.city.AppThreeDialogTool;
import com.caldetro.sanqu.crowfunding.utils.city.CityCtrl;
import com.misavan.appservice.model.product.ModelArea;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p/>
 * 名称:地址创建
 */
public class AddrRecordAddActivity extends BaseActivity implements View.OnClickListener {


    //编辑框的简单数据
    private EditTextWithClear edt_name, edt_phone, edt_addr_detail, edt_addr_beizhu;
    /**
     * Bound to the same R.id.tv_city view as tv_city in initEditView; it carries the
     * "province/city/district" label that both the defaults and the picker events write into.
     */
    private TextView tv_shengshi;
    private TextView tv_city;
    //底层总布局
    private LinearLayout ll_all;
    /**
     * Filled by showPopWindow and handed to the picker together; list_shi holds only the children
     * of the first province returned, and list_qu only those of the first city returned.
     */
    private List<ModelArea> list_sheng, list_shi, list_qu;
    //过滤掉id
    private Long[] filter = new Long[3];
    //省\市code
    private String code_sheng = "", code_shi = "";
    //三级联动
    private AppThreeDialogTool appThreeDialogTool = new AppThreeDialogTool();
    //城市获取控制器
    private CityCtrl cityCtrl = new CityCtrl();
    //服务处理类
    private AddrServer addrServer = new AddrServer();
    private String[] content;
    /**
     * Read from the intent with 0 as the default and sent unchanged with the new address.
     */
    private Long activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_addr_record);
        inits();
    }

    /**
     * 初始化
     */
    private void inits() {
        activityId = getIntent().getLongExtra("activityId", 0L);
        initView();
        initTopView();
    }

    private void initView() {
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        tv_shengshi = (TextView) findViewById(R.id.tv_city);
        // Registering here is what lets onEventMainThread receive the picker's SiteAddr choices.
        EventBus.getDefault().register(this);
        initEditView();
        initBtnView();
        initWheelViewCity();
    }

    /**
     * 初始化头部控件信息
     */
    private void initTopView() {
        PageTopView pt = (PageTopView) findViewById(R.id.pt);
        pt.initTop("添加地址");
    }

    //初始化编辑框控件
    private void initEditView() {
        edt_name = (EditTextWithClear) findViewById(R.id.edt_name);
        edt_phone = (EditTextWithClear) findViewById(R.id.edt_phone);
        edt_addr_detail = (EditTextWithClear) findViewById(R.id.edt_addr_detail);
        edt_addr_beizhu = (EditTextWithClear) findViewById(R.id.edt_addr_beizhu);
        tv_city = (TextView) findViewById(R.id.tv_city);
    }

    //初始化底部按钮的监听
    private void initBtnView() {
        // Clicks on btn_save reach onClick below, which goes through saveAddr.
        setListener(R.id.btn_save, this);
    }

    //点击弹出三级联动,用于展示popupWindow
    private void initWheelViewCity() {
        setListener(R.id.rel_showAddr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
    }

    /**
     * MEvent在主线程中展示
     *
     * @param object 代表什么对象传递
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // Every event reaches the base handler first; only SiteAddr events change the selection.
        if (object instanceof AppThreeDialogTool.SiteAddr) {
            //代表传输了地点信息
            AppThreeDialogTool.SiteAddr siteAddr = (AppThreeDialogTool.SiteAddr) object;
            //index代表省、市、地点 id代表id str_name代表内容
            if (siteAddr != null) {
                String addr = ViewUtils.getStringOfView(tv_shengshi);
                String sheng = "", shi = "", qu = "";
                // The current label is split only when it has more than two parts; otherwise all
                // three parts start blank. Example: the label "A/B/C" with an index 2 event named
                // X becomes "A/X/C", while a label of just "A" becomes "/X/".
                if (StringUtils.isNotBlank(addr) && addr.split("/").length > 2) {
                    sheng = addr.split("/")[0];
                    shi = addr.split("/")[1];
                    qu = addr.split("/")[2];
                }
                // index picks the level (1 province, 2 city, 3 district), and each level writes
                // its id into the matching filter slot; any other value changes nothing.
                int index = siteAddr.getIndex();
                if (index == 1) {
                    //省
                    sheng = siteAddr.getStr_name();
                    filter[0] = siteAddr.getId();
                    tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
                } else if (index == 2) {
                    //市
                    shi = siteAddr.getStr_name();
                    filter[1] = siteAddr.getId();
                    tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
                } else if (index == 3) {
                    //区域
                    qu = siteAddr.getStr_name();
                    filter[2] = siteAddr.getId();
                    tv_shengshi.setText(sheng + "/" + shi + "/" + qu);
                }
            }

        }
    }

    /**
     * 在PoP上展示三级联动控件
     */
    private void showPopWindow() {
        showProgressDialog();
        // Each level is requested only inside the previous level's callback, so list_sheng,
        // list_shi and list_qu are all set before the picker opens.
        cityCtrl.getSheng(null, new CityCtrl.AddrGet() {
            @Override
            public void getAddrGet(List<ModelArea> list_addr) {
                // The null test comes first because filter holds boxed Longs, and comparing a null
                // slot with 0L would unbox it and throw. A default applies only to a slot not yet
                // chosen, and setText restarts the label with the province name.
                list_sheng = list_addr;
                //设置默认显示,如果filter是0 ，设置一个默认项
                if ((filter[0] == null || filter[0] == 0L) && list_sheng != null) {
                    ModelArea baseAddrDomain = list_sheng.get(0);
                    if (baseAddrDomain != null) {
                        filter[0] = baseAddrDomain.getId();
                        tv_shengshi.setText(baseAddrDomain.getName());
                    }
                }
                // A failed lookup brings no list: there is nothing to pick from.
                if (list_addr == null) {
                    dismissProgressDialog();
                    return;
                }
                //获取第一个省下的市信息
                cityCtrl.getShi(list_addr.get(0).getId(), new CityCtrl.AddrGet() {
                    @Override
                    public void getAddrGet(List<ModelArea> list_addr) {
                        list_shi = list_addr;
                        //设置默认显示,如果filter是0 ，设置一个默认项
                        if ((filter[1] == null || filter[1] == 0L) && list_shi != null) {
                            ModelArea baseAddrDomain = list_shi.get(0);
                            if (baseAddrDomain != null) {
                                filter[1] = list_shi.get(0).getId();
                                // append builds the default label step by step: the province name,
                                // then "/city", then "/district", giving for example "P/C/D".
                                tv_shengshi.append("/" + baseAddrDomain.getName());
                            }
                        }
                        if (list_addr == null) {
                            dismissProgressDialog();
                            return;
                        }

                        cityCtrl.getQu(list_addr.get(0).getId(), new CityCtrl.AddrGet() {
                            @Override
                            public void getAddrGet(List<ModelArea> list_addr) {
                                // The progress dialog opened in showPopWindow is closed here, after
                                // the third nested load returns, or earlier where a load brings no
                                // list.
                                dismissProgressDialog();
                                list_qu = list_addr;
                                //设置默认显示,如果filter是0 ，设置一个默认项
                                if ((filter[2] == null || filter[2] == 0L) && list_qu != null) {
                                    ModelArea baseAddrDomain = list_qu.get(0);
                                    if (baseAddrDomain != null) {
                                        filter[2] = list_qu.get(0).getId();
                                        tv_shengshi.append("/" + baseAddrDomain.getName());
                                    }
                                }
                                // The picker opens only when the district list also arrived, and
                                // it receives all three lists.
                                if (list_addr == null) {
                                    return;
                                }
                                //展示城市
                                appThreeDialogTool.showCityPopwindow(AddrRecordAddActivity.this, ll_all, list_sheng, list_shi, list_qu);
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveAddr();
                break;
        }
    }

    /**
     * 保存,添加
     */
    private void saveAddr() {
        // No dialog shows and nothing is sent unless the check passes.
        if (isContentNotEmpty()) {
            addrCreateServer();
        }
    }

    /**
     * 保存地址的服务
     */
    private void addrCreateServer() {
        //显示加载窗
        showProgressDialog();
        // The texts come back in argument order: content[0] is the detailed address, [1] the
        // phone, [2] the name and [3] the remark, and they are passed on in that order.
        String[] content = ViewUtils.getStringOfView(edt_addr_detail, edt_phone, edt_name, edt_addr_beizhu);
        addrServer.addRecordAddrServer(netHandler,filter[0], filter[1], filter[2],
                content[0], content[1], content[2], content[3],activityId);
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // Request 97 (the award address) shows the success toast. The OK result and finish() run
        // for any reqId delivered here.
        if (reqId == NetReqId.ID_ADDR_ADD_RECORD) {
            ToastUtils.showToast("添加地址成功");
        }
//设置返回值
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 判断编辑框内容和省市信息是否都不为空
     */
    private boolean isContentNotEmpty() {
        String[] prompts = {"请输入姓名", "请输入手机号", "请输入详细地址"};
        // A null result counts as a failed field check; any non-null result counts as valid.
        String[] content = ViewUtils.isEdtNull(prompts, edt_name, edt_phone, edt_addr_detail);
        // Each slot is null-checked before its != 0 comparison so unboxing never meets null. If
        // any of the three ids is missing or zero, the toast shows and content is cleared, so the
        // method returns false even when the fields are filled.
        if (filter[0] != null && filter[0] != 0 && filter[1] != null && filter[1] != 0
                && filter[2] != null && filter[2] != 0) {

        } else {
            ToastUtils.showToast("请选择省市信息");
            content=null;

        }

        return content != null ? true : false;
    }
}
