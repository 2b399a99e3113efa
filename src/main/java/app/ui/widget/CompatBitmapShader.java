/*
 * Bitmap shader that, below Android O, routes every local-matrix update through the public
 * localMatrix field before passing it on. From O onward it forwards the argument unchanged.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AppUtils;

/**
 * On SDKs below O keeps its own copy of the local matrix and passes null
 * instead of an identity matrix.
 */
public class CompatBitmapShader extends BitmapShader {
    public CompatBitmapShader(@NonNull Bitmap bitmap, @NonNull Shader.TileMode tileX, @NonNull Shader.TileMode tileY) {
        super(bitmap, tileX, tileY);
    }

    @Override
    public void setLocalMatrix(Matrix localMatrix) {
        if (AppUtils.isSdkBelow(Build.VERSION_CODES.O)) {
            if (localMatrix != null && !localMatrix.isIdentity()) {
                // An existing copy is updated in place, and only when its values differ, so
                // repeated calls with an equal matrix copy nothing.
                Matrix stroke = this.localMatrix;
                if (stroke == null) {
                    // The argument is copied, so later changes the caller makes to it do not reach
                    // the shader until setLocalMatrix is called again.
                    this.localMatrix = new Matrix(localMatrix);
                } else if (!stroke.equals(localMatrix)) {
                    stroke.set(localMatrix);
                }
            } else if (this.localMatrix != null) {
                this.localMatrix = null;
            }
            super.setLocalMatrix(this.localMatrix);
        } else {
            super.setLocalMatrix(localMatrix);
        }
    }

    @Nullable
    public Matrix localMatrix;
}
