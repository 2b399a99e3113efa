/*
 * Base for the editor's tool panels. onCreate takes the hosting activity as the VideoEditor and
 * caches its current clip, source clip and play controller. Its default view model factory builds
 * view models with that editor, so view models must be requested only after onCreate. The enter
 * and exit animations keep the animating flag current, and subclasses check that flag before they
 * react to input.
 */
package app.edit.tool.base;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import app.video.player.clip.MediaClip;
import app.activity.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;

public abstract class BaseEditFragment extends BaseFragment {

  public VideoEditor videoEditor;
  public VideoPlayController editorSession;
  public boolean animating;
  public MediaClip primaryTrack;
  public MediaClip secondaryTrack;

  /**
   * Replaces the fragment's default factory, so any view model obtained without an explicit
   * factory is built here.
   */
  public final ViewModelProvider.Factory viewModelFactory =
      new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
          T viewModel;
          try {
            // view models taking the editor get it, the rest use their no-arg constructor
            Constructor<T> constructor = modelClass.getConstructor(VideoEditor.class);
            // Any failure falls through to the no-arg path: a missing constructor, an editor not
            // yet set, or an exception thrown by the constructor itself.
            viewModel = constructor.newInstance(getVideoEditor());
          } catch (Exception e) {
            try {
              // A class with neither constructor fails here, and that exception is rethrown as is.
              viewModel = modelClass.newInstance();
            } catch (Exception instantiationError) {
              throw rethrow(instantiationError);
            }
          }
          return viewModel;
        }

        // rethrows a checked exception unchanged
        @SuppressWarnings("unchecked")
        private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
          throw (E) thrown;
        }
      };

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewModelFactory;
  }

  public final VideoEditor getVideoEditor() {
    VideoEditor videoEditor = this.videoEditor;
    if (videoEditor != null) return videoEditor;
    // Throws the Kotlin uninitialized-property exception when the editor is read before onCreate
    // has set the field.
    Intrinsics.throwUninitializedPropertyAccessException("videoEditor");
    throw null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireActivity() must return a VideoEditor here, or the cast throws.
    VideoEditor editor = (VideoEditor) requireActivity();
    Intrinsics.checkNotNullParameter(editor, "<set-?>");
    videoEditor = editor;
    primaryTrack = getVideoEditor().getCurrentClip();
    secondaryTrack = getVideoEditor().getSourceClip();
    editorSession = getVideoEditor().getPlayController();
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    // Zero means no animation resource was given, so the default transition is used and animating
    // keeps its current value.
    if (nextAnim == 0) return null;
    Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
    animation.setAnimationListener(
        new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
            animating = true;
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            animating = false;
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
            animating = true;
          }
        });
    return animation;
  }
}
