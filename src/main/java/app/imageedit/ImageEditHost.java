/*
 * Declares what an image-editing host provides to editing code: effects rendered into a bitmap,
 * access to the context, the edit view, the lifecycle and the source Uri, checks by name, toolbar
 * visibility, and showing edit fragments.
 */
package app.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import app.image.effect.EffectType;
import app.photoedit.base.BaseEditFragment;
import com.bravolia.module.photoedit.widget.ImageEditView;

public interface ImageEditHost {
    Bitmap applyEffect(EffectType effectType, Object params);

    Context getContext();

    ImageEditView getImageEditView();

    Lifecycle getLifecycle();

    Uri getUri();

    boolean hasFeature(String name);

    boolean isEnabled(String name);

    void setFragmentManager(androidx.fragment.app.FragmentManager fragmentManager);

    void setToolbarVisible(boolean visible, boolean animate);

    void showEditFragment(BaseEditFragment fragment);
}
