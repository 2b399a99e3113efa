/*
 * Fills a folder-picker intent with its options: single selection, no new folders, a mode value of
 * 1 and a list of start paths.
 */
package app.audio.internal;

import android.content.Intent;
import android.os.Environment;

import app.common.CommonUtilsKt;
import app.util2.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StoragePathIntentConfigurer
		extends Lambda<Unit>
		implements Function1<Intent, Unit> {
	public final SettingsFragment activity;
	
	public StoragePathIntentConfigurer(SettingsFragment activity) {
		super(1);
		this.activity = activity;
	}
	
	@Override
	public Unit invoke(Intent intent) {
		intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
		intent.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false);
		intent.putExtra("nononsense.intent.MODE", 1);
		// When the enable_external_sd_card setting is on, every volume from StorageUtils is
		// offered; otherwise only the primary external storage directory is offered.
		List<String> storagePaths = CommonUtilsKt.getBoolean2("enable_external_sd_card") ?
		                            StorageUtils.getExternalStorageVolumes(this.activity.getActivity()) :
		                            CollectionsKt.arrayListOf(new String[]{Environment
				                            .getExternalStorageDirectory()
				                            .getAbsolutePath()});
		List<String> validPaths = new ArrayList<>();
		Iterator iterator = ((List) storagePaths).iterator();
		
		while (iterator.hasNext()) {
			String storagePath = (String) iterator.next();
			File storageDir = new File(storagePath);
			// A path is kept unless it is a directory for which canExecute reports false; a path
			// that is not a directory, including one that does not exist, is kept.
			if (!storageDir.isDirectory() || storageDir.canExecute()) {
				validPaths.add(storagePath);
			}
		}
		ArrayList<String> validPathsArrayList = (ArrayList<String>) validPaths;
		
		// Kept paths go into START_PATH in their original order; an empty list is still put.
		intent.putStringArrayListExtra("nononsense.intent.START_PATH",
		                               (ArrayList<String>) validPathsArrayList);
		return Unit.INSTANCE;
	}
}
