/*
 * Binds each ModelActivityRecord to a list row with two alternative sections, one for a running
 * activity and one for an activity that has been drawn, plus a cancelled label. The goods name and
 * the first banner icon come from getGoods. The issue number and the proceed status come from
 * getActivity, and the status code chooses which section is visible. The buy and buy-again
 * controls report the row position through OnItemClick. The detail link opens
 * RecordTreasureDetailActivity with the record and, when one is set, the userId.
 */
package com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.ctrl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.mine.view.recordtreasure.view.RecordTreasureDetailActivity;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityRecord;
import com.misavan.appservice.model.product.ModelActivityWithPrize;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.webcommon.model.ModelStatus;

import java.util.List;

public class RecordTreasureAdapter extends BaseLVAdapter<ModelActivityRecord> {

    /**
     * Called without a null check from the button listeners, so a null callback throws when a buy
     * button is tapped.
     */
    private OnItemClick itemClick;

    /**
     * The long argument is the row position, from the buy and the buy-again buttons.
     */
    public interface OnItemClick{
        void onItemClick(long position);
    }

    //当前活动参与人
    private Long userId = null;

    /**
     * Leaves userId null, so the detail intent carries no "userId" extra and buy-again keeps its
     * layout text.
     */
    public RecordTreasureAdapter(List<ModelActivityRecord> list, int idLayout,OnItemClick itemClick) {
        super(list, idLayout);
        this.itemClick = itemClick;

    }

    /**
     * A non-null userId is added to the detail intent and relabels the buy-again control as "购买".
     */
    public RecordTreasureAdapter(List<ModelActivityRecord> list, int idLayout, Long userId,OnItemClick itemClick) {
        super(list, idLayout);
        this.itemClick=itemClick;
        this.userId = userId;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        //图片
        ImageView img_head_photo = ViewHolder.getView(convertView, R.id.img_head_photo);
        //标题
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        //期号
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        //参与人次
        TextView tv_part_number = ViewHolder.getView(convertView, R.id.tv_part_number);
        //查看详情
        TextView tv_detail = ViewHolder.getView(convertView, R.id.tv_detail);
        //取消
        TextView tv_cancle = ViewHolder.getView(convertView, R.id.tv_cancle);

        /**
         * 未开奖
         */
        View view_record_treasure_ing = ViewHolder.getView(convertView, R.id.view_record_treasure_ing);

        //总需人次
        TextView tv_all = ViewHolder.getView(convertView, R.id.tv_all);
        //剩余人次
        TextView tv_left = ViewHolder.getView(convertView, R.id.tv_left);

        //云购按钮
        Button btn_buy = ViewHolder.getView(convertView, R.id.btn_buy);

        //进度条
        ProgressBar pb_merchat = ViewHolder.getView(convertView, R.id.pb_merchat);
        /*****************************************************************/


        /**
         * 已开奖
         */
        View view_record_treasure_ed = ViewHolder.getView(convertView, R.id.view_record_treasure_ed);
        //再次购买/云购
        TextView tv_buy_again = ViewHolder.getView(convertView, R.id.tv_buy_again);
        //参与人次
        TextView tv_other_part_number = ViewHolder.getView(convertView, R.id.tv_other_part_number);
        //中奖人
        TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);

        ModelActivityRecord modelActivityRecord = list.get(position);
        if (modelActivityRecord != null) {
            // Shows the user's own participation count; for example, 3 gives "参与人次:3人次".
            tv_part_number.setText("参与人次:" + modelActivityRecord.getMyHaveTime() + "人次");

            final ModelGoodsMin modelGoodsMin= modelActivityRecord.getGoods();
            if (modelGoodsMin != null) {

                /****************商品信息******************/
                tv_title.setText(modelGoodsMin.getName());
                //商品图片
                if(modelGoodsMin.getBannerImageIcons()!= null && modelGoodsMin.getBannerImageIcons().size() > 0){
                    //取图标第一个
                    String headPhotoLink = modelGoodsMin.getBannerImageIcons().get(0).getIcon();
                    // Glide loads the icon into the row image and shows icon_default if the load
                    // fails. With no banner icons the image is not set here.
                    Glide.with(ApplicationCache.context).load(headPhotoLink).
                            error(R.mipmap.icon_default).into(img_head_photo);
                }

            }

            // When the activity is null, the issue number and the detail listener are not set, and
            // the status below is also null.
            final ModelActivityWithPrize modelActivityWithPrize=modelActivityRecord.getActivity();
            if(modelActivityWithPrize != null){

                /***************期号************/
                tv_number.setText("期号："+modelActivityWithPrize.getActivityNo());

                /***************查看详情*****************/
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole record as an extra, so the detail screen gets it
                        // without a further request.
                        Intent intent = new Intent(ApplicationCache.context, RecordTreasureDetailActivity.class);
                        intent.putExtra("modelActivityRecord", modelActivityRecord);
                        if (userId != null) {
                            intent.putExtra("userId", userId);
                        }
                        ApplicationCache.context.startActivity(intent);
                    }
                });
            }

            /*********************************************/

            tv_cancle.setVisibility(View.GONE);

            // A null status leaves both sections as they were; only tv_cancle was reset, just
            // above.
            ModelStatus modelStatus= modelActivityWithPrize != null ? modelActivityWithPrize.getProceedStatus() : null;
            if(modelStatus != null){
                // Handles the codes "acting", "acted" and "canceled" (which hides both sections). Any
                // other code leaves both sections' visibility as it was.
                if (modelStatus.getCode().equals("acting")) {
                    //未开奖
                    view_record_treasure_ing.setVisibility(View.VISIBLE);
                    view_record_treasure_ed.setVisibility(View.GONE);

                    //总需人次
                    tv_all.setText("总需" + modelActivityWithPrize.getPlanTime()+ "人次");

                    //剩余人次
                    int leftTime=modelActivityWithPrize.getPlanTime()-modelActivityWithPrize.getJoinTime();
                    // Remaining times is planned minus joined; for example, 100 planned and 37
                    // joined shows "剩余63".
                    tv_left.setText("剩余"+leftTime);

                    //进度条
                    pb_merchat.setProgress(modelActivityWithPrize.getProgress());

                    //云购按钮
                    btn_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The int position widens to the long that the callback takes.
                            itemClick.onItemClick(position);

                        }
                    });
                } else if (modelStatus.getCode().equals("acted")) {
                    //已开奖
                    view_record_treasure_ing.setVisibility(View.GONE);
                    view_record_treasure_ed.setVisibility(View.VISIBLE);

                    //中奖人信息
                    final ModelProfileMin modelProfileMin=modelActivityRecord.getActivity().getPrizeProfile();
                    //有中奖人信息
                    if(modelProfileMin != null){
                        //姓名
                        tv_name.setText(modelProfileMin.getNickname());
                        // The winner's name and count are set only when a prize profile exists;
                        // otherwise the fields keep their earlier text.
                        tv_other_part_number.setText(modelActivityRecord.getActivity().getHaveTime()+"人次");
                    }

                    // The label changes only when a userId was given; otherwise the layout's text
                    // stays.
                    if(userId != null){
                        tv_buy_again.setText("购买");
                    }
                    tv_buy_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Like the buy button, reports this row's position.
                            itemClick.onItemClick(position);
                        }
                    });

                } else if (modelStatus.getCode().equals("canceled")) {
                    //已取消・流产
                    view_record_treasure_ing.setVisibility(View.GONE);
                    view_record_treasure_ed.setVisibility(View.GONE);
                    // Both sections are hidden, so only the cancelled label shows for this row.
                    tv_cancle.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }


}
