package app.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import app.image.effect.EffectType;
import app.photoedit.base.BaseEditFragment;
import com.bravolia.module.photoedit.widget.ImageEditView;

/**
 * The photo editor screen as its tools and view model see it: the edit view, the tool panels and
 * the source image.
 */
public interface ImageEditor {
    Context getContext();

    ImageEditView getEditView();

    /**
     * Lifecycle the editor's services are bound to.
     */
    LifecycleOwner getScope();

    /**
     * The source image as opened, without the edits.
     */
    Uri getCurrentImage();

    Bitmap getEffectBitmap(EffectType effectType, Object params);

    void setToolBarVisible(boolean visible, boolean animate);

    /**
     * Shows a tool panel in place of the main tools, tagged with its class name.
     */
    void showFragment(BaseEditFragment fragment);

    void showDialog(DialogFragment dialog);

    boolean isFragmentShown(String tag);

    void removeFragment(String tag);
}
