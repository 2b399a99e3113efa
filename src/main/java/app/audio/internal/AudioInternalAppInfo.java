/*
 * Immutable row model for one app that holds its name and icon, compares by value over both
 * fields, and writes itself into the row's data binding when bound.
 */
package app.audio.internal;

import android.graphics.drawable.Drawable;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.ui.binding.ItemBinder;

import kotlin.jvm.internal.Intrinsics;

public final class AudioInternalAppInfo implements ItemBinder {
    public final CharSequence name;
    public final Drawable icon;

    public AudioInternalAppInfo(CharSequence charSequence, Drawable drawable) {
        // Both arguments are checked, so a null name or icon fails here rather than later in
        // equals or hashCode.
        Intrinsics.checkNotNullParameter(charSequence, "name");
        Intrinsics.checkNotNullParameter(drawable, "icon");
        this.name = charSequence;
        this.icon = drawable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioInternalAppInfo)) {
            return false;
        }
        AudioInternalAppInfo audioInternalAppInfo = (AudioInternalAppInfo) obj;
        if (!Intrinsics.areEqual(this.name, audioInternalAppInfo.name) || !Intrinsics.areEqual(this.icon, audioInternalAppInfo.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as name*31 + icon. For example, a name hash of 10 and an icon
        // hash of 5 give 315, which stays consistent with equals comparing the same two fields.
        return this.icon.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        return new StringBuilder("AudioInternalAppInfo(name=").append((Object) this.name).append(", icon=").append(this.icon).append(')').toString();
    }

    @Override // app.ui.binding.ItemBinder
    public void bind(ViewDataBinding viewDataBinding, ViewModel viewModel, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(viewDataBinding, "viewBind");
        // Only the binding is checked for null; the item puts itself into that binding under
        // variable id 2.
        viewDataBinding.setVariable(2, this);
    }
}
