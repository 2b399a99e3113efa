package app.audio.internal;

import android.graphics.drawable.Drawable;

import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemBinder;

import c.t.e0;
import c.t.o;

import g.p.c.j_2;

/**
 * One app row, compared by value over both name and icon.
 */
public final class AudioInternalAppInfo implements ItemBinder {
    public final CharSequence name;
    public final Drawable icon;

    public AudioInternalAppInfo(CharSequence charSequence, Drawable drawable) {
        j_2.e(charSequence, "name");
        j_2.e(drawable, "icon");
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
        // Name equality depends on the CharSequence implementation's own equals.
        if (!j_2.a(this.name, audioInternalAppInfo.name) || !j_2.a(this.icon, audioInternalAppInfo.icon)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: 31 times the name hash plus the icon hash. Both fields must be
     * non-null, or this throws.
     */
    @Override
    public int hashCode() {
        return this.icon.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public String toString() {
        return new StringBuilder("AudioInternalAppInfo(name=").append((Object) this.name).append(", icon=").append(this.icon).append(')').toString();
    }

    /**
     * Only the binding is used; the other two arguments are ignored.
     */
    @Override // app.ui.binding.ItemBinder
    public void bind(ViewDataBinding viewDataBinding, e0 e0Var, o oVar) {
        j_2.e(viewDataBinding, "viewBind");
        viewDataBinding.z(2, this);
    }
}
