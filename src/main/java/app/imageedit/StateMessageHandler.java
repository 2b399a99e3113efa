/*
 * Maps image-load events onto the edit screen. By the event's ordinal it shows the loading state,
 * installs a decoded image into the edit view, or shows the retry state; ordinal 2 and any others
 * do nothing. Installing an image resets the view's undo history, sample size, rotation, crop data
 * and matrix, sets the new bitmap with its sample size and rotation, builds a rectangular origin
 * crop over the whole bitmap, then lays out and redraws.
 */
package app.imageedit;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.photo.editor.graphics.model.CropArea;
import app.photo.editor.graphics.model.CropShape;
import app.photo.editor.graphics.model.DecodedImage;
import app.image.callback.ImageLoadEvent;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.photoedit.widget.ImageEditView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StateMessageHandler extends Lambda<Unit> implements Function1<ImageLoadEvent, Unit> {
    public final ImageEditActivity $activity;

    public StateMessageHandler(ImageEditActivity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(ImageLoadEvent message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Dispatch is by the enum's ordinal, so reordering the constants of the event enum changes
        // which branch runs.
        switch (message.what.ordinal()) {
            case 0:
                this.$activity.getViewBinding().stateView.showLoading();
                break;
            case 1:
                DecodedImage image = message.result;
                // A success event must carry a result; a missing one fails at once with
                // IllegalStateException.
                if (image == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                // 8 is View.GONE, which removes the state overlay so the edit view underneath
                // shows.
                this.$activity.getViewBinding().stateView.setVisibility(8);
                ImageEditView imageEditView = this.$activity.getViewBinding().imageEditView;
                Bitmap bitmap = image.bitmap;
                int sampleSize = image.sampleSize;
                int rotation = image.rotation;
                Bitmap current = imageEditView.bitmap;
                // Reset the editor state only when a different bitmap arrives
                if (current == null || !current.equals(bitmap)) {
                    imageEditView.history.clear();
                    // -1 marks that no history entry is current and pairs with the cleared list.
                    imageEditView.historyIndex = -1;
                    imageEditView.setImageVisible(true);
                    imageEditView.bitmap = null;
                    imageEditView.loadedSampleSize = 1;
                    imageEditView.degreesRotated = 0;
                    imageEditView.cropData = null;
                    imageEditView.originCropData = null;
                    imageEditView.imageMatrix.reset();
                    imageEditView.bitmap = bitmap;
                    imageEditView.bitmapChanged = true;
                    imageEditView.loadedSampleSize = sampleSize;
                    imageEditView.degreesRotated = rotation;
                    // The origin crop spans the whole bitmap and carries the decoded rotation; for
                    // example, a 4000x3000 bitmap gives Rect(0, 0, 4000, 3000).
                    imageEditView.originCropData = new CropArea(new Rect(0, 0, imageEditView.bitmap.getWidth(), imageEditView.bitmap.getHeight()),
                            imageEditView.degreesRotated, false, 1, 1, false, false, CropShape.RECTANGLE);
                    // cropData was just cleared, so the fit uses no crop.
                    imageEditView.layoutImage(imageEditView.getWidth(), imageEditView.getHeight(), imageEditView.cropData);
                    imageEditView.invalidate();
                }
                break;
            case 3:
                StateView stateView = this.$activity.getViewBinding().stateView;
                Intrinsics.checkNotNullExpressionValue(stateView, "viewBind.peEditStateView");
                stateView.showRetry(null);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
