/*
 * Keeps the arc-shaped floating menu in step with a FloatMenuController. Four LiveData values
 * (paused, menuState, playing and recording) report changes through onFieldChange into low bits of
 * mDirtyFlags, next to bits for a new controller and a full rebind. executeBindings clears the
 * bits under the lock and reads menuState and recording when their masks match, adding derived
 * bits for the expanded and collapsed cases. It reads playing and paused only while expanded, then
 * sets the visibility of the record, settings, screenshot, share and delete buttons.
 */
package com.galnemex.screen.video.recorder.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.bubble.widget.arc.ArcLayout;
import com.mikepenz.iconics.view.IconicsImageButton;

import app.common.CommonUtilsKt;
import app.floating.overlay.FloatMenuController;
import app.ui.listener.ItemClickListener;

public class ViewFloatingMenuBindingImpl extends ViewFloatingMenuBinding implements ItemClickListener.ItemClickCallback {
    /**
     * Bits: 1 = paused (slot 0), 2 = menuState (slot 1), 4 = playing (slot 2), 8 = recording (slot
     * 3), 16 = controller set, 32 = full rebind. executeBindings adds derived bits to its local
     * copy only. 512/256 mean expanded or collapsed when the record button is due, and 8192/4096
     * mean the same for settings. 64/128 mean a non-null or null playing value, and 1024/2048 mean
     * the same for paused.
     */
    public long mDirtyFlags = -1L;
    public final ArcLayout mboundView0;
    public final View.OnClickListener cameraButtonClickListener;
    public final View.OnClickListener shareButtonClickListener;
    public final View.OnClickListener settingsButtonClickListener;
    public final View.OnClickListener mainButtonClickListener;
    public final View.OnClickListener deleteButtonClickListener;
    public final View.OnClickListener recordButtonClickListener;
    public final View.OnClickListener screenshotButtonClickListener;

    public ViewFloatingMenuBindingImpl(DataBindingComponent component, View root) {
        // Eight slots: 0 is the ArcLayout root. The buttons are handed to the base constructor as
        // main 6, camera 7, screenshot 1, record 3, settings 2, share 4 and delete 5.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, null));
    }

    private ViewFloatingMenuBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The 4 reserves the four observed slots used for paused, menuState, playing and
        // recording.
        super(component, root, 4, (IconicsImageButton) objects[6], (IconicsImageButton) objects[7], (IconicsImageButton) objects[1], (IconicsImageButton) objects[3], (IconicsImageButton) objects[2], (IconicsImageButton) objects[4], (IconicsImageButton) objects[5]);
        this.mainButton.setTag(null);
        this.cameraButton.setTag(null);
        this.screenshotButton.setTag(null);
        this.recordButton.setTag(null);
        this.settingsButton.setTag(null);
        this.shareButton.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (ArcLayout) objects[0];
        this.mboundView0.setTag(null);
        root.setTag(com.galnemex.screen.video.recorder.R.id.dataBinding, this);
        // Ids: screenshot 1, settings 2, record 3, share 4, delete 5, main 6, camera 7.
        this.cameraButtonClickListener = new ItemClickListener(this, 7);
        this.shareButtonClickListener = new ItemClickListener(this, 4);
        this.settingsButtonClickListener = new ItemClickListener(this, 2);
        this.mainButtonClickListener = new ItemClickListener(this, 6);
        this.deleteButtonClickListener = new ItemClickListener(this, 5);
        this.recordButtonClickListener = new ItemClickListener(this, 3);
        this.screenshotButtonClickListener = new ItemClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 32 falls in every mask, so the first pass reads menuState and recording, and
            // also playing and paused if the menu is expanded.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setViewModel((FloatMenuController) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(FloatMenuController Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 16 also falls in every mask, so all LiveData of the new controller are read and
            // registered.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(6);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public final boolean onChangeModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Slot 0 (paused) sets bit 1, which reaches the menuState read (mask 55) and the
                // settings button (mask 51).
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeModelEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Slot 1 (menuState) sets bit 2, which is in both 54 and 51, because expanding or
                // collapsing affects record and settings alike.
                this.mDirtyFlags |= 2L;

                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeModelExpanded(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Slot 2 (playing) sets bit 4, which reaches the record button's mask 54.
                this.mDirtyFlags |= 4L;

                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeModelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Slot 3 (recording) sets bit 8, which reaches only mask 56: the screenshot, share
                // and delete buttons.
                this.mDirtyFlags |= 8L;

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                LiveData paused = (LiveData) object;
                return this.onChangeModelVisible(fieldId);
            case 1:
                MutableLiveData menuState = (MutableLiveData) object;
                return this.onChangeModelEnabled(fieldId);
            case 2:
                LiveData playing = (LiveData) object;
                return this.onChangeModelExpanded(fieldId);
            case 3:
                LiveData recording = (LiveData) object;
                return this.onChangeModelSelected(fieldId);
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        FloatMenuController varViewModel = this.viewModel;

        boolean modelExpanded;
        boolean modelSelected;
        boolean modelNotSelected;

        if ((dirtyFlags & 63L) != 0L) {
            // Mask 55 is bits 1, 2, 4, 16 and 32. menuState is read whenever record or settings
            // visibility may change, since both depend on it.
            if ((dirtyFlags & 55L) != 0L) {
                LiveData menuState;
                if (varViewModel != null) {
                    menuState = varViewModel.menuState;
                } else {
                    menuState = null;
                }

                this.updateLiveDataRegistration(1, menuState);
                modelExpanded = ViewDataBinding.safeUnbox(menuState != null ? (Boolean) menuState.getValue() : null);

                // Mask 54 (menuState, playing, controller, full) means the record button is due.
                // 512 or 256 notes whether the menu is expanded for it.
                if ((dirtyFlags & 54L) != 0L) {
                    if (modelExpanded) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // Mask 51 (paused, menuState, controller, full) does the same for the settings
                // button with 8192 or 4096.
                if ((dirtyFlags & 51L) != 0L) {
                    if (modelExpanded) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
            } else {
                modelExpanded = false;
            }

            // Mask 56 is bits 8, 16 and 32. A null recording value unboxes to false, and
            // modelNotSelected is its negation.
            if ((dirtyFlags & 56L) != 0L) {
                LiveData<Boolean> recording;
                if (varViewModel != null) {
                    recording = varViewModel.recording;
                } else {
                    recording = null;
                }

                this.updateLiveDataRegistration(3, recording);
                modelSelected = ViewDataBinding.safeUnbox(recording != null ? recording.getValue() : null);
                modelNotSelected = ViewDataBinding.safeUnbox(!modelSelected);
            } else {
                modelSelected = false;
                modelNotSelected = false;
            }
        } else {
            modelExpanded = false;
            modelSelected = false;
            modelNotSelected = false;
        }

        Boolean modelPausedValue;
        boolean modelPausedIsNull;
        Boolean modelPlayingValue;
        boolean modelPlayingIsNull;
        // 8704 is 8192 | 512. paused and playing are read only when the menu is expanded and their
        // button is due. While collapsed, neither is read nor re-registered.
        if ((dirtyFlags & 8704L) != 0L) {
            long dirtyFlagsAnd8192 = dirtyFlags & 8192L;
            if (dirtyFlagsAnd8192 != 0L) {
                LiveData<Boolean> paused;
                if (varViewModel != null) {
                    paused = varViewModel.paused;
                } else {
                    paused = null;
                }

                this.updateLiveDataRegistration(0, paused);
                if (paused != null) {
                    modelPausedValue = paused.getValue();
                } else {
                    modelPausedValue = null;
                }

                modelPausedIsNull = modelPausedValue == null;
                if (dirtyFlagsAnd8192 != 0L) {
                    // 2048 marks a null paused value and 1024 a non-null one; 128 and 64 do the
                    // same for playing.
                    if (modelPausedIsNull) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
            } else {
                modelPausedValue = null;
                modelPausedIsNull = false;
            }

            long dirtyFlagsAnd512 = dirtyFlags & 512L;
            if (dirtyFlagsAnd512 != 0L) {
                LiveData<Boolean> playing;
                if (varViewModel != null) {
                    playing = varViewModel.playing;
                } else {
                    playing = null;
                }

                this.updateLiveDataRegistration(2, playing);
                if (playing != null) {
                    modelPlayingValue = playing.getValue();
                } else {
                    modelPlayingValue = null;
                }

                modelPlayingIsNull = modelPlayingValue == null;
                if (dirtyFlagsAnd512 != 0L) {
                    if (modelPlayingIsNull) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }
            } else {
                modelPlayingValue = null;
                modelPlayingIsNull = false;
            }
        } else {
            modelPausedValue = null;
            modelPausedIsNull = false;
            modelPlayingValue = null;
            modelPlayingIsNull = false;
        }

        // Each flag starts from its unboxed value only if its non-null bit is set; the checks
        // below then clear it for a missing expanded bit, a null value or a collapsed menu.
        // Example: playing turns true while expanded, giving dirtyFlags 4. 4 & 55 reads menuState
        // as true, 4 & 54 adds 512, playing is non-null so 64 is added, and recordVisible stays
        // true. Since 4 & 51 is 0, settings is neither computed nor written.
        boolean recordVisible = (dirtyFlags & 64L) != 0L ? ViewDataBinding.safeUnbox(modelPlayingValue) : false;
        boolean settingsVisible = (dirtyFlags & 1024L) != 0L ? ViewDataBinding.safeUnbox(modelPausedValue) : false;
        if ((dirtyFlags & 512L) == 0L || modelPlayingIsNull) {
            recordVisible = false;
        }

        if ((dirtyFlags & 8192L) == 0L || modelPausedIsNull) {
            settingsVisible = false;
        }

        long dirtyFlagsAnd54 = dirtyFlags & 54L;
        // The expanded test is repeated here, so a collapsed menu hides record and settings
        // whatever playing or paused hold.
        if (dirtyFlagsAnd54 == 0L || !modelExpanded) {
            recordVisible = false;
        }

        long dirtyFlagsAnd51 = dirtyFlags & 51L;
        if (dirtyFlagsAnd51 == 0L || !modelExpanded) {
            settingsVisible = false;
        }

        if ((dirtyFlags & 32L) != 0L) {
            // Only on a full rebind: the main button's icon is set and each button gets its
            // listener. Later passes leave both alone.
            CommonUtilsKt.setIconicsImageSource(this.mainButton, "drawable_2131230890", 0);
            this.mainButton.setOnClickListener(this.mainButtonClickListener);
            this.cameraButton.setOnClickListener(this.cameraButtonClickListener);
            this.screenshotButton.setOnClickListener(this.screenshotButtonClickListener);
            this.recordButton.setOnClickListener(this.recordButtonClickListener);
            this.settingsButton.setOnClickListener(this.settingsButtonClickListener);
            this.shareButton.setOnClickListener(this.shareButtonClickListener);
            this.deleteButton.setOnClickListener(this.deleteButtonClickListener);
        }

        if ((dirtyFlags & 56L) != 0L) {
            // While recording is true, screenshot and delete show and share is gone. Otherwise it
            // is the reverse, and a null value counts as false.
            CommonUtilsKt.setVisibleOrGone(this.screenshotButton, modelSelected);
            CommonUtilsKt.setVisibleOrGone(this.shareButton, modelNotSelected);
            CommonUtilsKt.setVisibleOrGone(this.deleteButton, modelSelected);
        }

        if (dirtyFlagsAnd54 != 0L) {
            // The record button is written only when mask 54 matched, so unrelated changes leave
            // it untouched.
            CommonUtilsKt.setVisibleOrGone(this.recordButton, recordVisible);
        }

        if (dirtyFlagsAnd51 != 0L) {
            CommonUtilsKt.setVisibleOrGone(this.settingsButton, settingsVisible);
        }

    }

    @Override
    public final void onItemClick(int position, View view) {
        FloatMenuController varViewModel;
        // The id plays no part: every case passes the tapped view and null to the controller. With
        // no controller set, the tap is dropped.
        switch (position) {
            case 1:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 2:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 3:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 4:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 5:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 6:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
                break;
            case 7:
                varViewModel = this.viewModel;
                if (varViewModel != null) {
                    varViewModel.onItemClick(view, null);
                }
        }

    }
}
