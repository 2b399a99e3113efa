package com.bravolia.module.kernel.provider;

import android.net.Uri;

import androidx.core.content.FileProvider;

import app.common.component.AppComponent;
import app.service.ServiceLocator;

import java.io.File;

/**
 * Shares the app's files with other apps through content Uris. The app's subclass sets the
 * authority it is declared under.
 */
public class ShareProvider extends FileProvider {
    public static String authority;

    public static Uri getShareUri(File file) {
        return FileProvider.getUriForFile(
                ServiceLocator.get(AppComponent.class).getApplicationContext(), authority, file);
    }
}
