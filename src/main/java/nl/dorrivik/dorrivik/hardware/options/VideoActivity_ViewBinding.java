/*
 * Connects VideoActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id and casts it to the field's type. For the four
 * buttons it also keeps the view and installs a debouncing click listener that forwards to the
 * matching activity method. unbind later clears the fields and listeners, and it may be called
 * only once.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoActivity target;

  private View qualityButtonView;
  private View soundButtonView;
  private View recordingButtonView;
  private View snapshotButtonView;

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'mSurfaceView'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.coord_container, "field 'mContainer'", RelativeLayout.class);
    target.mCameraNameTextView = Utils.findRequiredViewAsType(source, R.id.camera_name, "field 'mCameraNameTextView'", TextView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.camera_loader, "field 'mLoader'", ProgressBar.class);
    View view;
    // Each button view is fetched once and then used both for its field and for its click
    // listener, which is why it is cast separately here.
    view = Utils.findRequiredView(source, R.id.image_quality_image_button, "field 'mQualityButton' and method 'onImageQualityClick'");
    target.mQualityButton = Utils.castView(view, R.id.image_quality_image_button, "field 'mQualityButton'", ImageButton.class);
    qualityButtonView = view;
    // Ignores clicks that arrive before the main thread has re-enabled the listener, so a fast
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the ImageButton parameter that onImageQualityClick
        // and onSoundClick expect; the recording and snapshot handlers take a plain View.
        target.onImageQualityClick(Utils.castParam(p0, "doClick", 0, "onImageQualityClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_image_button, "field 'mSoundButton' and method 'onSoundClick'");
    target.mSoundButton = Utils.castView(view, R.id.sound_image_button, "field 'mSoundButton'", ImageButton.class);
    soundButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundClick(Utils.castParam(p0, "doClick", 0, "onSoundClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.recording_button, "field 'mRecordingButton' and method 'onRecordingClick'");
    target.mRecordingButton = Utils.castView(view, R.id.recording_button, "field 'mRecordingButton'", ImageButton.class);
    recordingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordingClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.snapshot_button, "field 'mSnapShotButton' and method 'onSnapShotClick'");
    target.mSnapShotButton = Utils.castView(view, R.id.snapshot_button, "field 'mSnapShotButton'", ImageButton.class);
    snapshotButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnapShotClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mContainer = null;
    target.mCameraNameTextView = null;
    target.mLoader = null;
    target.mQualityButton = null;
    target.mSoundButton = null;
    target.mRecordingButton = null;
    target.mSnapShotButton = null;

    // The listeners captured the constructor's target parameter, so clearing this.target alone
    // would not stop them; removing them ends the forwarding.
    qualityButtonView.setOnClickListener(null);
    qualityButtonView = null;
    soundButtonView.setOnClickListener(null);
    soundButtonView = null;
    recordingButtonView.setOnClickListener(null);
    recordingButtonView = null;
    snapshotButtonView.setOnClickListener(null);
    snapshotButtonView = null;
  }
}
