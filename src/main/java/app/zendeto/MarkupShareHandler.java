/*
 * Sends an image to a separate photo editor app through an explicit edit intent. If that app is
 * not installed, it instead shows a full-screen dialog offering to install it. In that dialog, the
 * install button opens the store through MarketClickListener, and a tap on the background closes
 * it through DismissClickListener.
 */
package app.zendeto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.galnemex.screen.video.recorder.R;

import app.activity.BaseDialogFragment;

import app.common.CommonUtilsKt;

import editor.tools.MoreActionHandler;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MarkupShareHandler implements MoreActionHandler {

    @Override
    public void doMoreAction(Context ctx, Uri imageUri) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        if (!CommonUtilsKt.isAppInstalled("com.galnemex.photo.editor.tools")) {
            // The editor is missing, so offer to install it.
            Intrinsics.checkNotNullParameter(ctx, "context");
            // Only a FragmentActivity host can show the dialog; for any other context the method returns with
            // nothing shown.
            FragmentActivity activity = !(ctx instanceof FragmentActivity) ? null : (FragmentActivity) ctx;
            if (activity != null) {
                new MarkupInstallDialog().show(activity.getSupportFragmentManager(), MarkupInstallDialog.class.getName());
            }
            return;
        }
        // A generic EDIT action, made explicit by the setPackage call below so that only the
        // editor app can receive it.
        Intent SM = new Intent("android.intent.action.EDIT");
        // With a null uri the intent carries no data or type and no read grant.
        if (imageUri != null) {
            // A file is re-exposed through ShareProvider, a content uri goes out as it is; both are
            // typed image/jpeg and readable by the editor.
            Uri editUri = "file".equals(imageUri.getScheme()) ? ShareProvider.getShareUri(new File(imageUri.getPath())) : imageUri;
            SM.setDataAndType(editUri, "image/jpeg");
            SM.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        SM.setPackage("com.galnemex.photo.editor.tools");
        // The new-task flag lets the start work when ctx is not an activity.
        SM.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(SM);
    }

    /**
     * Install offer shown when the editor app is missing; its content view wires the store button
     * and dismiss-on-tap.
     */
    public static final class MarkupInstallDialog extends BaseDialogFragment {
        public static final int DEFAULT_ID;
        public Map<Integer, View> viewCache = new LinkedHashMap<>();

        static {
            DEFAULT_ID = 0;
        }

        @Override
        public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            // Inflated with the fragment's own inflater; the passed inflater is only null-checked,
            // and attachToRoot is false, so the view is returned unattached.
            View rootView = getLayoutInflater().inflate(R.layout.dialog_zendeto_present, viewGroup, false);
            rootView.findViewById(R.id.zendeto_install).setOnClickListener(new MarketClickListener(this));
            rootView.setOnClickListener(new DismissClickListener(this));
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            viewCache.clear();
        }

        @Override
        public boolean usesFullScreenStyle() {
            return true;
        }
    }

}
