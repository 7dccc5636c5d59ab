/*
 * Generated view binding for the camera streaming screen: bind first lets the superclass binder
 * fill its own fields, then resolves each layout id inside source through the finder and stores
 * the view in the matching field of target. Each lookup is required, so a layout without one of
 * these ids makes binding fail with the quoted field description instead of leaving a null field.
 * unbind mirrors bind, clearing the same sixteen fields after the superclass clears its own. Both
 * must stay in step with the @Bind fields declared on the activity.
 */
package com.obtato.live.mvp.diy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.mvp.diy.ui.CameraPreviewFrameView;

@SuppressWarnings({"unchecked","RedundantCast"})
public class StreamingByCameraActivity$$ViewBinder<T extends StreamingByCameraActivity> extends BaseAct$$ViewBinder<T> {

  // Every field is looked up and then cast to its declared type, so an id that points at a view of
  // a different class fails at the cast with the same field description.
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The first argument to castView repeats the id and description so that a failed cast names
    // both the id and the field.
    view = finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
    target.mCameraPreviewSurfaceView = (CameraPreviewFrameView) finder.castView(view, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");

    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (LinearLayout) finder.castView(view, R.id.content, "field 'content'");

    view = finder.findRequiredView(source, R.id.ll_Switch, "field 'll_Switch'");
    target.ll_Switch = (LinearLayout) finder.castView(view, R.id.ll_Switch, "field 'll_Switch'");

    view = finder.findRequiredView(source, R.id.ll_Video_Pause, "field 'llVideoPause'");
    target.llVideoPause = (LinearLayout) finder.castView(view, R.id.ll_Video_Pause, "field 'llVideoPause'");

    view = finder.findRequiredView(source, R.id.iv_Video_Pause, "field 'ivVideoPause'");
    target.ivVideoPause = (ImageView) finder.castView(view, R.id.iv_Video_Pause, "field 'ivVideoPause'");

    // containerGuide is declared as a plain View, so the found view is stored directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.container_guide, "field 'containerGuide'");
    target.containerGuide = view;

    view = finder.findRequiredView(source, R.id.tv_Video_Pause, "field 'tvVideoPause'");
    target.tvVideoPause = (TextView) finder.castView(view, R.id.tv_Video_Pause, "field 'tvVideoPause'");

    view = finder.findRequiredView(source, R.id.ll_Video_Finish, "field 'llVideoFinish'");
    target.llVideoFinish = (LinearLayout) finder.castView(view, R.id.ll_Video_Finish, "field 'llVideoFinish'");

    view = finder.findRequiredView(source, R.id.iv_Head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_Head, "field 'ivHead'");

    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");

    view = finder.findRequiredView(source, R.id.tv_live_part, "field 'tvLivePart'");
    target.tvLivePart = (TextView) finder.castView(view, R.id.tv_live_part, "field 'tvLivePart'");

    view = finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_Name, "field 'tvName'");

    view = finder.findRequiredView(source, R.id.tv_StartLive, "field 'tvStartLive'");
    target.tvStartLive = (TextView) finder.castView(view, R.id.tv_StartLive, "field 'tvStartLive'");

    view = finder.findRequiredView(source, R.id.ll_PlayControll, "field 'llPlayControll'");
    target.llPlayControll = (LinearLayout) finder.castView(view, R.id.ll_PlayControll, "field 'llPlayControll'");

    view = finder.findRequiredView(source, R.id.tv_Status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_Status, "field 'tvStatus'");

    view = finder.findRequiredView(source, R.id.rcv_part, "field 'rcvPart'");
    target.rcvPart = (RecyclerView) finder.castView(view, R.id.rcv_part, "field 'rcvPart'");
  }

  // Nulling the fields drops the target's references to the views so they are not held after
  // unbinding; any field added to bind must also be cleared here.
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCameraPreviewSurfaceView = null;
    target.content = null;
    target.ll_Switch = null;
    target.llVideoPause = null;
    target.ivVideoPause = null;
    target.containerGuide = null;
    target.tvVideoPause = null;
    target.llVideoFinish = null;
    target.ivHead = null;
    target.tvLocation = null;
    target.tvLivePart = null;
    target.tvName = null;
    target.tvStartLive = null;
    target.llPlayControll = null;
    target.tvStatus = null;
    target.rcvPart = null;
  }
}
