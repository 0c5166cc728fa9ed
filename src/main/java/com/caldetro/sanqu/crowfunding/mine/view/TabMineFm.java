/*
 * Builds the "mine" tab. It inflates the layout, asks MineServer for the profile, fills a menu
 * list from TabMineCtrl, and wires buttons to the notice, settings, recharge-record, profile and
 * record screens. The profile reply fills the avatar, nickname, beans and balance, and stores the
 * raw JSON and those values in AppContext. The profile is fetched again whenever the tab is shown.
 * After the profile screen returns RESULT_OK, the whole setup runs again. Customer-service chat
 * opens only after external-storage write permission is granted.
 */
package com.caldetro.sanqu.crowfunding.mine.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.evreto.activity.fragment.BaseFragment;
import com.evreto.comp.toast.ToastUtils;
import com.evreto.storage.ApplicationCache;
import com.evreto.userage.domain.BaseSimpleItem;
import com.evreto.util.net.NetReqId;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.comp.MyListView;
import com.caldetro.sanqu.crowfunding.mine.ctrl.TabMineAdapter;
import com.caldetro.sanqu.crowfunding.mine.ctrl.TabMineCtrl;
import com.caldetro.sanqu.crowfunding.mine.model.server.MineServer;
import com.caldetro.sanqu.crowfunding.mine.view.incharge.InChargeRecordActivity;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureActivity;
import com.caldetro.sanqu.crowfunding.utils.AppContext;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.misavan.appservice.model.account.ModelProfile;
import com.misavan.appservice.model.account.ModelStats;
import com.misavan.webcommon.model.ModelJsonResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TabMineFm extends BaseFragment implements View.OnClickListener{
    /**
     * The root view, set in onCreateView before inits(). Every view lookup and listener goes
     * through it.
     */
    private View view;
    /**
     * Matched in onRequestPermissionsResult to resume the chat request.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    private TabMineCtrl tabMineCtrl = new TabMineCtrl();
    private MineServer mineServer = new MineServer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fra_mine, null);
        inits();
        return view;
    }

    @Override
    protected void onFraVisible() {
        super.onFraVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页时(如登录后)重新获取个人信息
        if (!hidden) {
            getMineServerData();
        }
    }

    private void inits() {
        getDatas();
        initView();
    }

    private void getDatas() {
        //获取列表数据
        getMineServerData();
        // The menu items come from the controller and do not wait for the network reply.
        List<BaseSimpleItem>  list_content = tabMineCtrl.getLvDatas();
        initListView(list_content);
    }

    private void getMineServerData() {
        mineServer.getMineInfoServer(netHandler);
    }
    @Override
    protected void praseJson(int reqId, String json) {
        // Only the profile request is handled. Any other reply id is ignored.
        if (reqId == NetReqId.ID_MINE_INFO) {
            ModelJsonResult jsonResult = ModelJsonResult.fromJson(json);
            if (jsonResult != null ){
                ModelProfile modelProfile = jsonResult.getResult(ModelProfile.class);
                if (modelProfile != null){
                    initContentView(modelProfile);
                    // The whole JSON reply string is stored, not just the parsed profile.
                    AppContext.setUserInfo(json);//设置个人信息为公用信息
                }else{ //获取信息失败
                    ToastUtils.showToast("获取信息失败");
                }
            }else{ //获取信息失败
                ToastUtils.showToast("获取信息失败");
            }
        }
    }

    private void initContentView(ModelProfile modelProfile) {
        if (modelProfile != null){
            CircleImageView circleImageView =(CircleImageView) view.findViewById(R.id.img_head_photo);
            // Without a head icon the image view keeps its layout default. Glide shows the default
            // user icon only when a load fails.
            if (modelProfile.getHeadIcon()!=null){
                AppContext.setHeadPhoto(modelProfile.getHeadIcon().getId()); //获取头像id后，设置成公用信息
                Glide.with(getActivity()).load(modelProfile.getHeadIcon().getId()).error(R.mipmap.ic_default_user).into(circleImageView);//头像
            }
            setText(view,R.id.tv_name,modelProfile.getNickname());//名字
            ModelStats modelStats = modelProfile.getStats();
            // Without stats, the bean and balance texts and the AppContext values keep their
            // earlier contents.
            if (modelStats!=null){
                // An integral of 120 shows as "趣豆：120", and a balance of 5 shows as "余额：5元".
                setText(view,R.id.tv_fun_beans,"趣豆："+modelStats.getIntegral());
                setText(view,R.id.tv_balance,"余额："+modelStats.getBalance()+"元");
                AppContext.setBeans(modelStats.getIntegral());//设置当前用户豆数
                AppContext.setBalance(modelStats.getBalance());//设置当前用户余额
            }
            
        }
        
    }

    private void initView() {
        // The balance row starts hidden, and nothing in this class shows it again.
        setVisibility(view,R.id.rel_balance, View.INVISIBLE);
        initTopView();
        initMineInfoView();
        initMiddleView();

    }

    private void initTopView() {
        openActivtyByViewId(view,R.id.img_remind,NoticeActivity.class);
        openActivtyByViewId(view,R.id.img_set,SetActivity.class);
    }

    private void initMineInfoView() {
        openActivtyByViewId(view,R.id.tv_incharge, InChargeRecordActivity.class);
        setListener(view, R.id.ll_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(getActivity(),MineInfoActivity.class);
                // 546 is the request code that onActivityResult checks to refresh the page.
                startActivityForResult(intent, 546);

            }
        });
    }

    private void initMiddleView(){
        setListener(view, R.id.tv_ing,this);
        setListener(view, R.id.tv_new,this);
        setListener(view, R.id.tv_part_in,this);
    }

    @Override
    public void onClick(View v) {
        // tv_new maps to 2, tv_ing to 1 and tv_part_in to 0. The value is passed as the "position"
        // extra.
        switch (v.getId()) {
            case R.id.tv_new:
                openRecordTreasureActivity(2);
                break;
            case R.id.tv_ing:
                openRecordTreasureActivity(1);
                break;
            case R.id.tv_part_in:
                openRecordTreasureActivity(0);

                break;
        }
    }

    private void openRecordTreasureActivity(int position){
        Intent intent = new Intent(getActivity(),RecordTreasureActivity.class);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    private void initListView(List<BaseSimpleItem> list_content) {
        //listview
        MyListView lv_mine =(MyListView)view.findViewById(R.id.lv_mine);
        TabMineAdapter tabMineAdapter  = new TabMineAdapter(list_content,R.layout.adapter_fm_mine);
        lv_mine.setAdapter(tabMineAdapter);
        lv_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The controller chooses the action from the row position and receives this
                // fragment to act on.
                tabMineCtrl.onItemClick(position,TabMineFm.this);
            }
        });
    }

    /**
     * Public entry point to the chat, reached only through the permission check.
     */
    public void startConvertion() {
        conversationWrapper();
    }
    private void conversationWrapper() {
        // Checks against the application context cached in ApplicationCache, not the fragment's
        // activity.
        if (ContextCompat.checkSelfPermission(ApplicationCache.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's own requestPermissions, so the result comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            conversation();
        }
    }
    private void conversation() {
        // The chat SDK's builder creates the intent for its chat screen.
        Intent intent = new MQIntentBuilder(getActivity()).build();
        startActivity(intent);
    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // On a grant the wrapper checks again and then opens the chat. A denial shows the
                // SDK's storage-permission message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    conversationWrapper();
                } else {
                    // Permission Denied
                    MQUtils.show(getActivity(), R.string.mq_sdcard_no_permission);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 546) {
            if (getActivity().RESULT_OK == resultCode) {
                // Reruns the full setup: fetches the profile again, rebuilds the list adapter and
                // re-registers every listener.
                inits();
            }
        }
    }

}
