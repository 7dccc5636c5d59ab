package com.obtato.live.mvp.shopping.dialog;

import com.obtato.live.R;

    /**
     * Butter Knife binder that finds the close icon and the list view by id in the source view and
     * stores them on the dialog's fields. findRequiredView fails if the layout lacks either id.
     * unbind clears both fields so the dialog stops holding the views.
     */
    public class ShoppingPayDialog$$ViewBinder<T extends com.obtato.live.mvp.shopping.dialog.ShoppingPayDialog> implements butterknife.ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
          target.ivClose = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
          target.rvView = (android.support.v7.widget.RecyclerView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.rv_view, "field 'rvView'"), R.id.rv_view, "field 'rvView'");
        }

        @Override
        public void unbind(T target) {
          target.ivClose = null;
          target.rvView = null;
        }
      }
