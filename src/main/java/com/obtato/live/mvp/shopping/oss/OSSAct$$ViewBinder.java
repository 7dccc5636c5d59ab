package com.obtato.live.mvp.shopping.oss;

import com.obtato.live.R;

    /**
     * Butter Knife binder for the storage test screen. After the base activity binder runs, it
     * finds each required view by id in the source and assigns it to the matching activity field,
     * failing if an id is missing. The select, download and upload buttons also get a debouncing
     * click listener that passes the clicked view to onViewClicked. That way one method branches
     * on the view id, and rapid repeated taps are collapsed. unbind calls the base unbind, then
     * clears every field it set so the activity no longer references the views.
     */
    public class OSSAct$$ViewBinder<T extends com.obtato.live.mvp.shopping.oss.OSSAct> extends com.obtato.live.mvp.base.BaseAct$$ViewBinder<T> {
        @Override
        public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
          super.bind(finder, target, source);
          target.editBucket = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.edit_bucket, "field 'editBucket'"), R.id.edit_bucket, "field 'editBucket'");
          target.editUrl = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.edit_url, "field 'editUrl'"), R.id.edit_url, "field 'editUrl'");
          target.imageView = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
          android.view.View view;
          view = (android.view.View) finder.findRequiredView(source, R.id.select, "field 'select' and method 'onViewClicked'");
          target.select = (android.widget.Button) finder.castView(view, R.id.select, "field 'select'");
          view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
              target.onViewClicked(clickedView);
            }
          });
          target.editText = (android.widget.EditText) finder.castView((android.view.View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'");
          target.bar = (android.widget.ProgressBar) finder.castView((android.view.View) finder.findRequiredView(source, R.id.bar, "field 'bar'"), R.id.bar, "field 'bar'");
          view = (android.view.View) finder.findRequiredView(source, R.id.download, "field 'download' and method 'onViewClicked'");
          target.download = (android.widget.Button) finder.castView(view, R.id.download, "field 'download'");
          view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
              target.onViewClicked(clickedView);
            }
          });
          view = (android.view.View) finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
          target.upload = (android.widget.Button) finder.castView(view, R.id.upload, "field 'upload'");
          view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
              target.onViewClicked(clickedView);
            }
          });
          target.output_info = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.output_info, "field 'output_info'"), R.id.output_info, "field 'output_info'");
          target.videoView = (android.widget.VideoView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'");
          target.videoView2 = (android.widget.VideoView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.videoView2, "field 'videoView2'"), R.id.videoView2, "field 'videoView2'");
        }

        @Override
        public void unbind(T target) {
          super.unbind(target);
          target.editBucket = null;
          target.editUrl = null;
          target.imageView = null;
          target.select = null;
          target.editText = null;
          target.bar = null;
          target.download = null;
          target.upload = null;
          target.output_info = null;
          target.videoView = null;
          target.videoView2 = null;
        }
      }
