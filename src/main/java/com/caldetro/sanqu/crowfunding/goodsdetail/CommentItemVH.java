/*
 * A list row holder that shows one image entry of a goods detail: the entry's explanation text and
 * its original image. The row position is offset by one into the detail's image list.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.caldetro.sanqu.crowfunding.R;
import com.misavan.appservice.model.product.ModelGoodsDetail;
import com.misavan.webcommon.model.image.ModelGoodsImage;

public class CommentItemVH extends BaseViewHolder<ModelGoodsDetail> {


    private final static String TAG = "CommentItemVH";

    /**
     * These fields are filled by the view binder from the ids in the row layout.
     */
    @Bind(R.id.tv_content) TextView tv_content;
    @Bind(R.id.im_user) ImageView im_user;

    public CommentItemVH(View aView) {
        super(aView);
    }

    @Override
    public int getType() {
        // The layout resource id doubles as this holder's view type.
        return R.layout.list_item_comment;
    }

    @Override
    public void onBindViewHolder(View view, ModelGoodsDetail goodsDetail, int pos, Context context) {
        Log.e(TAG, "onBindViewHolder: " + pos);
        // pos must be at least 1, because the index is pos minus one; for example, pos 3 reads
        // entry 2.
        ModelGoodsImage goodsImage = goodsDetail.getImageIcons().get(pos - 1);
        tv_content.setText(goodsDetail.getImageIcons().get(pos - 1).getExplain());
        ImageUtil.loadImg(im_user, goodsImage.getImage().getOrigin());
		
    }
}
