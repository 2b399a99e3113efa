/*
 * Shows the launchable apps whose internal audio the loader treats as capturable. On each new
 * view, createContentView binds the layout, attaches a lazily built adapter and pads the list
 * below the description text. It then starts InstalledAppsLoader on the IO dispatcher unless a
 * load is already in progress, and hands appList changes to AudioAppsObserver. The view model
 * lives in the fragment's own ViewModelStore, so it and its loaded list outlast view recreation,
 * while the adapter is rebuilt in onDestroyView.
 */
package app.audio.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.adapter.ListAdapter;
import app.ui.binding.BindingAdapter;
import app.util2.DisplayUtils;
import app.splash.base.CachedViewFragment;

import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import com.bravolia.module.kernel.widget.StateView;
import com.galnemex.screen.video.recorder.databinding.FragmentAudioSupportInternalAppsBinding;
import com.galnemex.screen.video.recorder.databinding.ItemAudioInternalAppInfoBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * 选择能够录制内部音频的播放器
 */
public final class AudioInternalAppsFragment
		extends CachedViewFragment {
	public static final int  START_INDEX       = 0;
	/**
	 * Resolves the view model from this fragment's ViewModelStore: FragmentGetter returns the
	 * fragment and ViewModelStoreSupplier asks it for its store, so each fragment instance gets
	 * one AudioAppsViewModel.
	 */
	public final        Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AudioAppsViewModel.class),
	                                                      new ViewModelStoreSupplier(new FragmentGetter(this))
			, this::getDefaultViewModelCreationExtras, null);
	public final        Lazy bindingDelegate   =
			new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(FragmentAudioSupportInternalAppsBinding.class),
			                      this,
			                      LazyKt.lazy(new ViewLifecycleOwnerGetter(this)));
	/**
	 * The adapter is built on first access and rebuilt for each new view. AdapterInitializer reads
	 * getViewLifecycleOwner, so that first access must happen while the view exists, as it does in onCreateContentView.
	 */
	public              Lazy adapterDelegate   = LazyKt.lazy(new AdapterInitializer());
	public              Map<Integer, View> viewCache4 = new LinkedHashMap<>();
	
	public AudioInternalAppsFragment() {
	}
	
	@Override
	public View createContentView(LayoutInflater inflater,
	                                ViewGroup container,
	                                Bundle savedInstanceState) {
		final FragmentAudioSupportInternalAppsBinding binding =
				(FragmentAudioSupportInternalAppsBinding) this.bindingDelegate.getValue();
		final RecyclerView recyclerView = binding.recordAudioInternalAppList;
		recyclerView.setAdapter((ListAdapter) adapterDelegate.getValue());
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
		binding.setVariable(6, getViewModel());
		
		final View descriptionView = binding.recordAudioInternalDesc;
		// If the description already has a valid layout, its height is known and the list's top
		// padding is set now; otherwise getHeight would still be 0, so the padding waits for the
		// first layout pass.
		if (ViewCompat.isLaidOut(descriptionView) && !descriptionView.isLayoutRequested()) {
			binding.recordAudioInternalAppList.setPadding(DisplayUtils.dpToPx(16f),
					descriptionView.getHeight(),
					DisplayUtils.dpToPx(16f),
					0);
		} else {
			descriptionView.addOnLayoutChangeListener(new LayoutPaddingListener(binding));
		}
		
		final AudioAppsViewModel viewModel = getViewModel();
		Context context = requireContext();
		// Start loading only when no load is already running
		Object currentState = viewModel.loadState.getValue();
		StateView.ViewState loading = StateView.ViewState.LOADING;
		// Skipping when the state is LOADING avoids launching a second loader when the view is
		// recreated mid-load; after SUCCESS or EMPTY, a new view starts a fresh load.
		if (currentState != loading) {
			viewModel.loadState.postValue(loading);
			BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new InstalledAppsLoader(context, viewModel, null));
		}
		// Observing with the view's lifecycle owner stops delivery once this view is destroyed, so
		// a recreated view registers its own observer alongside no stale one.
		viewModel.appList.observe(getViewLifecycleOwner(), new AudioAppsObserver(this));
		return binding.getRoot();
	}
	
	public final AudioAppsViewModel getViewModel() {
		return (AudioAppsViewModel) this.viewModelDelegate.getValue();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fresh Lazy makes the next createContentView build a new adapter whose BindingAdapter
		// gets the new view's lifecycle owner instead of the destroyed one.
		adapterDelegate = LazyKt.lazy(new AdapterInitializer());
		clearViewCache();
	}
	
	@Override
	public void clearViewCache() {
		viewCache4.clear();
	}
	
	final class AdapterInitializer
			extends Lambda implements Function0 {
		
		public AdapterInitializer() {
			super(0);
		}
		
		@Override
		public Object invoke() {
			ListAdapter adapter = new ListAdapter(null, null, 0, null, 15);
			Class itemClass = AudioInternalAppInfo.class;
			AudioInternalAppsFragment fragment = AudioInternalAppsFragment.this;
			adapter.register(itemClass, new BindingAdapter<>(fragment.getViewLifecycleOwner(),
			                                          fragment.getViewModel(),
			                                          ItemAudioInternalAppInfoBinding.class));
			return adapter;
		}
	}
}
