/*
 * Binds the recording screen of a VideoRecordActivity: a GL surface, start and camera switch
 * icons, tip and time texts, an empty-state frame, the beauty control panel, a focus indicator and
 * a progress bar. Clicks on the start icon and the camera switch icon both call onClick(View),
 * which gets the tapped view. The constructor sets all nine fields and both listeners; unbind()
 * clears them and may run only once.
 */
package com.torrano.nanyou.ui.video.activity;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.CameraFocus;
import com.faceunity.ui.BeautyControlView;

public class VideoRecordActivityBinding<T extends VideoRecordActivity> implements Unbinder {
  protected T target;

  private View startView;

  private View switchCamView;

  public VideoRecordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = finder.findRequiredViewAsType(source, R.id.fu_base_gl_surface, "field 'mGLSurfaceView'", GLSurfaceView.class);
    // Looked up once as a View, so the same reference is cast for mIvStart and kept in startView
    // for unbind().
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = finder.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same handler; the view passed along is how the activity tells
        // the start icon from the camera switch.
        target.onClick(v);
      }
    });
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mFlEmpty = finder.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mBeautyControlView = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mBeautyControlView'", BeautyControlView.class);
    // CameraFocus and BeautyControlView are typed lookups, so the layout must declare those
    // classes or subclasses of them, or the finder throws.
    target.mCameraFocus = finder.findRequiredViewAsType(source, R.id.photograph_focus, "field 'mCameraFocus'", CameraFocus.class);
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "field 'mCameraChange' and method 'onClick'");
    target.mCameraChange = finder.castView(view, R.id.iv_bt_switch_cam, "field 'mCameraChange'", ImageView.class);
    switchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvtime = finder.findRequiredViewAsType(source, R.id.tx_time_begin, "field 'mTvtime'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pg_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Throws on a second call, because target is nulled at the end of the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mGLSurfaceView = null;
    this.target.mIvStart = null;
    this.target.mTvTips = null;
    this.target.mFlEmpty = null;
    this.target.mBeautyControlView = null;
    this.target.mCameraFocus = null;
    this.target.mCameraChange = null;
    this.target.mTvtime = null;
    this.target.mProgressBar = null;

    // Only the two clickable views carry listeners to remove; the other fields were just nulled
    // above.
    startView.setOnClickListener(null);
    startView = null;
    switchCamView.setOnClickListener(null);
    switchCamView = null;

    this.target = null;
  }
}
