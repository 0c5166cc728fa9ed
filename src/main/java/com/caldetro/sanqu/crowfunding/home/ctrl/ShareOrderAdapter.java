/*
 * Binds share-order records to list rows: the poster's avatar and nickname, the creation time, the
 * title, the goods name and activity number with their labels, the body text, and the body images
 * in a nine-grid layout. The grid is cleared on every bind, then refilled from the record's image
 * origins, and a tap on a grid cell opens a preview over the whole list of those origins starting
 * at the tapped index.
 */
package com.caldetro.sanqu.crowfunding.home.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.adapter.ViewHolder;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.caldetro.sanqu.crowfunding.R;
import com.caldetro.sanqu.crowfunding.utils.NineGridCtrl;
import com.caldetro.sanqu.crowfunding.utils.ninegridlayout.Image;
import com.caldetro.sanqu.crowfunding.utils.ninegridlayout.NineGridlayout;
import com.misavan.appservice.model.account.ModelProfileMin;
import com.misavan.appservice.model.product.ModelActivityBaskRecord;
import com.misavan.appservice.model.product.ModelGoodsMin;
import com.misavan.webcommon.model.image.ModelImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderAdapter extends BaseLVAdapter<ModelActivityBaskRecord> {

    public ShareOrderAdapter(List<ModelActivityBaskRecord> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CircleImageView imageView = ViewHolder.getView(convertView, R.id.img_head_photo);
        TextView tv_name = ViewHolder.getView(convertView, R.id.tv_name);
        TextView tv_title = ViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_merchat_name = ViewHolder.getView(convertView, R.id.tv_merchat_name);
        TextView tv_number = ViewHolder.getView(convertView, R.id.tv_number);
        TextView tv_content = ViewHolder.getView(convertView, R.id.tv_content);
        TextView tv_date = ViewHolder.getView(convertView, R.id.tv_date);
        // The grid and its click listener are set again on every bind because recycled rows keep
        // the previous record's state.
        NineGridlayout nineGridlayout=ViewHolder.getView(convertView,R.id.iv_ngrid_layout);
        ModelActivityBaskRecord modelActivityBaskRecord = list.get(position);

        if (modelActivityBaskRecord != null) {
            ModelProfileMin modelProfileMin=modelActivityBaskRecord.getProfile();
            if(modelProfileMin!=null) {
                // A profile without a head icon shows the default icon, in place of the one a
                // reused row may still load or hold.
                if (modelProfileMin.getHeadIcon()!= null) {
                    // getIcon is loaded here, and a failed load falls back to the same default
                    // icon used when no head icon exists.
                    Glide.with(ApplicationCache.context).load(modelProfileMin.getHeadIcon().getIcon()).error(R.mipmap.icon_default).into(imageView);
                } else {
                    Glide.clear(imageView);
                    imageView.setImageResource(R.mipmap.icon_default);
                }
                tv_name.setText(modelProfileMin.getNickname());
            }
            tv_date.setText(DateUtil.formatDate(modelActivityBaskRecord.getCreateDate(),"yyyy-MM-dd HH:mm:ss.SSS"));
            tv_title.setText(modelActivityBaskRecord.getTitle());
            // Goods and activity are optional; when either is null its text view is left as it
            // was.
            ModelGoodsMin modelGoodsMin=modelActivityBaskRecord.getGoods();
            if(modelGoodsMin!=null) {
                tv_merchat_name.setText("商品标题:" + modelGoodsMin.getName());
            }
            if(modelActivityBaskRecord.getActivity()!=null) {
                tv_number.setText("商品期号:" + modelActivityBaskRecord.getActivity().getActivityNo());
            }
            tv_content.setText(modelActivityBaskRecord.getBodyText());
            List<ModelImage> modelImages=modelActivityBaskRecord.getBodyImages();
            // A null or empty image list empties the grid, which a reused row may still fill.
            nineGridlayout.setImagesData(new ArrayList<Image>());
            if(!ListUtils.isEmpty(modelImages)){
                // Declared final because the click listener below captures it; it holds the
                // origins in the same order as the grid images, so a grid position indexes the
                // matching URL.
                final ArrayList<String> list_str=new ArrayList<>();
                for(int i=0,len=modelImages.size();i<len;i++){
                    list_str.add(modelImages.get(i).getOrigin());
                }
                List<Image> list_image=new ArrayList<Image>();
                for(int i=0,len=list_str.size();i<len;i++){
                    // Each grid image is created with a size of 60 by 60.
                    list_image.add(new Image(list_str.get(i),60,60));
                }
                nineGridlayout.setImagesData(list_image);
                // Replacing the listener on each bind ties taps to the current record's images
                // rather than a recycled row's earlier ones.
                nineGridlayout.setOnItemClick(new NineGridlayout.onItemClick() {
                    @Override
                    public void onItemPosition(int positionPic) {
                        // The tapped position is passed straight through as the start index into
                        // list_str.
                        NineGridCtrl.photoPreviewWrapper(list_str,positionPic);
                    }
                });
            }
        }
        return convertView;
    }

}
