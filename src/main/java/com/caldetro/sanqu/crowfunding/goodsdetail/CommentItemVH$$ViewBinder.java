/*
 * Binds the two views of CommentItemVH by id. bind looks up each required view in source, casts it
 * and stores it on the target. unbind clears both fields.
 */
package com.caldetro.sanqu.crowfunding.goodsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldetro.sanqu.crowfunding.R;

public class CommentItemVH$$ViewBinder<T extends CommentItemVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.im_user, "field 'im_user'");
    target.im_user = finder.castView(view, R.id.im_user, "field 'im_user'");
  }

  /**
   * Nulling the fields drops the view references once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.tv_content = null;
    target.im_user = null;
  }
}
