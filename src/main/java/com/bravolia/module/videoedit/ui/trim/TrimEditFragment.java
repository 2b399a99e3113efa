/*
 * Trim screen: a fixed row of video frame thumbnails above a range bar whose two pins select start
 * and end in 100 ms ticks. createContentView registers the frame row binding and appends each
 * frame from frameLiveData. It seeds three LiveData values from primaryTrack (start, end offset,
 * length) and starts frame dumping once the list has a final size. It then places the pins from
 * primaryTrack within the ticks of secondaryTrack. onRangeChanged turns pin indices back into
 * milliseconds and asks the play controller to apply them; only if it accepts are the three
 * LiveData values updated.
 */
package com.bravolia.module.videoedit.ui.trim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BindingAdapter;
import app.common.event.LiveDataObserver;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;
import app.videoedit.VideoEditor;
import app.videoedit.VideoPlayController;
import com.bravolia.module.videoedit.databinding.VeFragmentTrimEditBinding;
import com.bravolia.module.videoedit.databinding.VeItemVideoFrameBinding;
import app.edit.tool.base.BaseEditFragment;
import com.bravolia.module.videoedit.edit.trim.ProgressObserver;
import app.video.trim.TrimEditViewModel;
import com.bravolia.module.videoedit.model.FrameItem;
import app.video.player.clip.MediaClip;
import com.bravolia.module.videoedit.view.range.RangePin;
import com.bravolia.module.videoedit.widget.rangebar.RangeView;
import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

public final class TrimEditFragment extends BaseEditFragment implements RangeView.RangeChangeListener {

    public static final int defaultValue = 0;

    /**
     * The binding is tied to the view lifecycle owner, which ViewLifecycleOwnerProvider supplies
     * lazily when first needed.
     */
    public final Lazy binding = new ViewBindingLazy<>(
        Reflection.getOrCreateKotlinClass(VeFragmentTrimEditBinding.class),
        this,
        LazyKt.lazy(new ViewLifecycleOwnerProvider(this))
    );

    /**
     * The view model lives in this fragment's own ViewModelStore, because FragmentProvider returns
     * this, and is created with the fragment's default creation extras.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
        this,
        Reflection.getOrCreateKotlinClass(TrimEditViewModel.class),
        new ViewModelStoreProvider(new FragmentProvider(this)),
        () -> getDefaultViewModelCreationExtras(),
        null
    );

    public final TrimEditViewModel getViewModel() {
        return (TrimEditViewModel) viewModel.getValue();
    }

    public final VeFragmentTrimEditBinding getBinding() {
        return (VeFragmentTrimEditBinding) binding.getValue();
    }

    @Override
    public View createContentView(LayoutInflater inflater,
        ViewGroup root,
        Bundle savedInstanceState) {
        final MultiTypeAdapter adapter = new MultiTypeAdapter(new ArrayList());
        // FrameItem rows are bound through VeItemVideoFrameBinding, given the view model and the
        // view lifecycle owner.
        adapter.register(FrameItem.class,
            new BindingAdapter<>(getViewLifecycleOwner(),
                getViewModel(),
                VeItemVideoFrameBinding.class
            )
        );
        final TrimEditViewModel viewModel = getViewModel();
        // Observation follows the view lifecycle; each emitted frame is appended to the adapter by
        // AddFrameAction.
        viewModel.frameLiveData
            .observe(getViewLifecycleOwner(),
                new LiveDataObserver<>(new AddFrameAction(adapter))
            );
        final MutableLiveData<Integer> indexLiveData = viewModel.indexLiveData;
        final MediaClip primary = primaryTrack;
        // When primaryTrack is null, all three LiveData values are set to null.
        indexLiveData.setValue(primary == null ? null : primary.startTime);

        final MutableLiveData<Integer> frameCountLiveData = viewModel.frameCountLiveData;
        final MediaClip primary2 = primaryTrack;
        frameCountLiveData.setValue(primary2 == null ? null : primary2.endOffset);

        final MutableLiveData<Integer> frameSizeLiveData = viewModel.frameSizeLiveData;
        final MediaClip primary3 = primaryTrack;
        frameSizeLiveData.setValue(primary3 == null ? null : primary3.length);

        final VeFragmentTrimEditBinding binding = getBinding();
        binding.setViewModel(getViewModel());
        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        // Orientation 0 is horizontal; returning false from canScrollHorizontally keeps the
        // thumbnail row fixed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // frames are dumped once the list has its final size
        if (!ViewCompat.isLaidOut(recyclerView)
            || recyclerView.isLayoutRequested()) {
            // If the list has not been laid out, or a layout is pending, its size is not final
            // yet, so dumping waits for the next layout change.
            recyclerView.addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                        // The listener removes itself first, so the frames are dumped exactly
                        // once.
                        view.removeOnLayoutChangeListener(this);
                        // The width excludes horizontal padding, while the height is the full view
                        // height.
                        final int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        final int height = view.getHeight();
                        getViewModel().dumpVideoFrame(getVideoEditor().getSourceClip(),
                            width,
                            height
                        );
                    }
                }
            );
        }
        else {
            // The list is already laid out with no pending request, so the current size is used
            // immediately.
            final int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            final int height = recyclerView.getHeight();
            getViewModel().dumpVideoFrame(getVideoEditor().getSourceClip(),
                width,
                height
            );
        }
        final RangeView rangeView = binding.rangeView;
        final MediaClip primary4 = primaryTrack;
        // Pins are placed and the range listener is registered only when both tracks exist.
        if (primary4 != null) {
            final MediaClip secondary = secondaryTrack;
            if (secondary != null) {
                // secondaryTrack bounds the tick range; each tick is 100 ms, with a minimum
                // interval of 1000.
                rangeView.setTickStart(secondary.startTime);
                rangeView.setTickEnd(secondary.endOffset);
                rangeView.setTickInterval(100);
                rangeView.setMinTickInterval(1000);
                // Integer division truncates: a start of 2500 ms gives index 25, and an end of
                // 12340 ms gives index 123.
                final int leftIndex = primary4.startTime / 100;
                final int rightIndex = primary4.endOffset / 100;
                final int outOfBoundsFlag = 1;
                // Both indices must lie in 0..rangeView.maxIndex; otherwise the else branch below
                // throws IllegalArgumentException.
                final boolean inBounds = leftIndex >= 0 && leftIndex <= rangeView.maxIndex && rightIndex >= 0 && rightIndex <= rangeView.maxIndex;
                int outOfBounds;
                if (inBounds) {
                    outOfBounds = 0;
                }
                else {
                    outOfBounds = outOfBoundsFlag;
                }
                if (outOfBounds == 0) {
                    final RangePin leftPin = rangeView.leftPin;
                    // A pin index is written only when it differs from the current one.
                    if (leftPin.index != leftIndex) {
                        leftPin.index = leftIndex;
                    }
                    final RangePin rightPin = rangeView.rightPin;
                    if (rightPin.index != rightIndex) {
                        rightPin.index = rightIndex;
                    }
                    // The listener is registered only on this in-bounds path, after both pins are
                    // set.
                    rangeView.setRangeChangeListener(this);
                }
                else {
                    throw new IllegalArgumentException("Pin index left " + leftIndex
                        + ", or right " + rightIndex
                        + " is out of bounds. Check that it is greater than the minimum ("
                        + rangeView.minValue + ") and less than the maximum value ("
                        + rangeView.maxValue + ")");
                }
            }
        }
        final VideoEditor videoEditor = getVideoEditor();
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Editor progress is observed through ProgressObserver for as long as the view lifecycle
        // lasts.
        videoEditor.observeProgress(lifecycleOwner, new ProgressObserver(this));
        return getBinding().getRoot();
    }

    @Override
    public void onRangeChanged(RangeView view, int leftIndex, int rightIndex) {
        // For example, pins 25 and 123 give 2500 ms and 12300 ms, and a size of 9800 ms.
        final int startMs = leftIndex * 100;
        final int endMs = rightIndex * 100;
        final TrimEditViewModel viewModel = getViewModel();
        final VideoPlayController playController = this.editorSession;
        // A null editorSession counts as rejected, and a rejected range leaves all three LiveData
        // values unchanged.
        final boolean accepted = playController != null && playController.updateSize(startMs, endMs);
        if (!accepted) {
            return;
        }
        viewModel.indexLiveData.setValue(startMs);
        viewModel.frameCountLiveData.setValue(endMs);
        viewModel.frameSizeLiveData.setValue(endMs - startMs);
    }
}
