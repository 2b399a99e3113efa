/*
 * Carries one image-loading notification: a view state together with the decoded image that goes
 * with it, if there is one. Two events are equal when they hold the same state object and equal
 * results. hashCode mixes the same two values, so events can be compared or used as keys
 * consistently with equals.
 */
package app.image.callback;

import com.bravolia.module.kernel.widget.StateView;

import app.photo.editor.graphics.model.DecodedImage;

import java.util.Objects;

public final class ImageLoadEvent {
    public final StateView.ViewState what;
    public DecodedImage result;

    // 第三个参数是默认参数掩码，result 始终置为 null
    public ImageLoadEvent(StateView.ViewState what, DecodedImage result, int defaults) {
        this.what = what;
        this.result = null;
    }

    public ImageLoadEvent(StateView.ViewState what, DecodedImage result) {
        this.what = what;
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageLoadEvent)) return false;
        var o = (ImageLoadEvent) other;
        // States are compared by reference, not with equals.
        if (what != o.what) return false;
        if (!Objects.equals(result, o.result)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, with a null result contributing 0.
        int result = what.hashCode();
        result = 31 * result + (this.result == null ? 0 : this.result.hashCode());
        return result;
    }

    @Override
    public String toString() {
        var sb = new StringBuilder("ImageLoadEvent(");
        sb.append("what=").append(what);
        sb.append(", result=").append(result);
        sb.append(')');
        return sb.toString();
    }
}
