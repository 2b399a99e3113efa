package app.floating.overlay;

import androidx.lifecycle.Observer;

/**
 * Sends one record-state value to the bubble view, its handler and the panel's view model.
 */
public final class BubbleModeObserver implements Observer<Object> {
    public final FloatingBubbleController owner;

    @Override
    public final void onChanged(Object value) {
        FloatingBubbleController owner = this.owner;
        Integer state;
        if (value instanceof Integer) {
            state = (Integer) value;
        } else {
            state = null;
        }
        // Null and non-Integer values are dropped, so none of the three targets changes.
        if (state != null) {
            int intValue = state.intValue();
            // The bubble can only be dragged to the trash while idle
            owner.bubbleView.setBubbleTrashable(intValue == 0);
            FloatBubbleViewModel handler = owner.getBubbleBinding().viewModel;
            // A binding may not have its view model set yet; that target is skipped.
            if (handler != null) {
                handler.onErrorCode(intValue);
            }
            RecordStateViewModel viewModel = owner.getMenuBinding().viewModel;
            if (viewModel != null) {
                viewModel.recordState.setValue(intValue);
            }
        }
    }

    public BubbleModeObserver(FloatingBubbleController owner) {
        this.owner = owner;
    }
}
