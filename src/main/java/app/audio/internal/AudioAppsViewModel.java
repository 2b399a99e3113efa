/*
 * Holds the state shared between the app-list screen and its background loader: appList carries
 * the filtered, sorted apps, and loadState carries the LOADING, EMPTY or SUCCESS status that the
 * fragment and loader post.
 */
package app.audio.internal;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravolia.module.kernel.widget.StateView;

import kotlin.collections.MapsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class AudioAppsViewModel
		extends ViewModel {
	
	// Music player packages that are left out of the app list
	@Deprecated
	public static final Set<String> musicAppPackages;
	public final MutableLiveData<List<AudioInternalAppInfo>> appList = new MutableLiveData<>();
	public final MutableLiveData<StateView.ViewState> loadState = new MutableLiveData<>();
	
	static {
		String[] packages = {"com.soundcloud.android",
		                     "com.spotify.music",
		                     "com.aspiro.tidal",
		                     "com.apple.android.music",
		                     "com.google.android.youtube"};
		// Copies the five package names into a LinkedHashSet sized with mapCapacity(5), so the
		// loader's contains checks are hash lookups.
		int i = 0;
		LinkedHashSet<String> set = new LinkedHashSet<>(MapsKt.mapCapacity(5));
		while (i < 5) {
			String packageName = packages[i];
			i++;
			set.add(packageName);
		}
		musicAppPackages = set;
	}
}
