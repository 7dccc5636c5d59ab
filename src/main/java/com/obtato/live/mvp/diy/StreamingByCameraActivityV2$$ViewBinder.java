/*
 * Wires the streaming activity's view fields to the views with matching resource ids when bound,
 * and nulls the same fields when unbound. In both directions the base binder runs first, so fields
 * declared in BaseAct are handled before the ones listed here.
 */
package com.obtato.live.mvp.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct$$ViewBinder;
import com.obtato.live.mvp.diy.ui.CameraPreviewFrameView;

/**
 * T is bounded by the activity type, so this binder also serves any subclass. Every assignment
 * goes through target, so the same code reaches the fields whatever the concrete class is.
 */
public class StreamingByCameraActivityV2$$ViewBinder<T extends StreamingByCameraActivityV2> extends BaseAct$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder must run before the fields below are assigned, because it binds the
        // fields BaseAct owns.
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is missing from the
        // inflated layout. castView then casts to the field's declared type and names the same
        // field if the view has another type.
        target.mCameraPreviewSurfaceView = finder.castView(finder.findRequiredView(source, R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'"), R.id.cameraPreview_surfaceView, "field 'mCameraPreviewSurfaceView'");
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.ll_Switch = finder.castView(finder.findRequiredView(source, R.id.ll_Switch, "field 'll_Switch'"), R.id.ll_Switch, "field 'll_Switch'");
        target.llVideoPause = finder.castView(finder.findRequiredView(source, R.id.ll_Video_Pause, "field 'llVideoPause'"), R.id.ll_Video_Pause, "field 'llVideoPause'");
        target.ivVideoPause = finder.castView(finder.findRequiredView(source, R.id.iv_Video_Pause, "field 'ivVideoPause'"), R.id.iv_Video_Pause, "field 'ivVideoPause'");
        target.tvVideoPause = finder.castView(finder.findRequiredView(source, R.id.tv_Video_Pause, "field 'tvVideoPause'"), R.id.tv_Video_Pause, "field 'tvVideoPause'");
        target.llVideoFinish = finder.castView(finder.findRequiredView(source, R.id.ll_Video_Finish, "field 'llVideoFinish'"), R.id.ll_Video_Finish, "field 'llVideoFinish'");
        target.ivHead = finder.castView(finder.findRequiredView(source, R.id.iv_Head, "field 'ivHead'"), R.id.iv_Head, "field 'ivHead'");
        target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_Desc, "field 'tvDesc'"), R.id.tv_Desc, "field 'tvDesc'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_Name, "field 'tvName'"), R.id.tv_Name, "field 'tvName'");
        target.tvStartLive = finder.castView(finder.findRequiredView(source, R.id.tv_StartLive, "field 'tvStartLive'"), R.id.tv_StartLive, "field 'tvStartLive'");
        target.llPlayControll = finder.castView(finder.findRequiredView(source, R.id.ll_PlayControll, "field 'llPlayControll'"), R.id.ll_PlayControll, "field 'llPlayControll'");
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_Status, "field 'tvStatus'"), R.id.tv_Status, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are cleared first, then each field bound above is set to null. Any field
        // added to bind needs a matching line here, or the target keeps holding that view after
        // unbind.
        super.unbind(target);
        target.mCameraPreviewSurfaceView = null;
        target.content = null;
        target.ll_Switch = null;
        target.llVideoPause = null;
        target.ivVideoPause = null;
        target.tvVideoPause = null;
        target.llVideoFinish = null;
        target.ivHead = null;
        target.tvDesc = null;
        target.tvName = null;
        target.tvStartLive = null;
        target.llPlayControll = null;
        target.tvStatus = null;
    }
}
