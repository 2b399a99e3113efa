/*
 * Supplies view models for the video edit activity. VideoEditViewModel is built with the activity,
 * and any other class is built through its public no-argument constructor.
 */
package app.videoedit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bravolia.module.videoedit.VideoEditActivity;

public final class VideoEditViewModelFactory implements ViewModelProvider.Factory {
  public final VideoEditActivity activity;

  public VideoEditViewModelFactory(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override public <T extends ViewModel> T create(Class<T> modelClass) {
    try {
      return modelClass.equals(VideoEditViewModel.class)
          ? (T) new VideoEditViewModel(activity)
          : modelClass.newInstance();
    } catch (Throwable thrown) {
      // Any failure, including errors from the VideoEditViewModel constructor, leaves as it was
      // thrown. rethrow never returns, so this throw only satisfies the compiler.
      throw rethrow(thrown);
    }
  }

  // Rethrows the checked exceptions of newInstance() unwrapped.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
