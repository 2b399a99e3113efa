/*
 * Builds the app list for the internal-audio screen as a coroutine body run on the IO dispatcher.
 * invokeSuspend never suspends: it walks the installed packages once and drops those without a
 * launch intent, updated system apps, apps failing the capture check and packages in
 * musicAppPackages. It keeps the rest that have a non-empty label and an icon, then posts the
 * label-sorted list to appList and EMPTY or SUCCESS to loadState. create and invoke are the
 * coroutine plumbing that builds a fresh instance and runs it.
 */
package app.audio.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import app.util2.ReflectUtil;

import com.bravolia.module.kernel.widget.StateView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.galnemex.screen.video.recorder" +
		".ui.settings.AudioSupportInternalAppsViewModel$load$1",
   f = "AudioSupportInternalAppsViewModel.kt", l = {},
   m = "invokeSuspend")
public final class InstalledAppsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
	public final Context context;
	public final AudioAppsViewModel viewModel;
	
	public InstalledAppsLoader(Context context, AudioAppsViewModel viewModel,
	                           Continuation<? super InstalledAppsLoader> completion) {
		super(2, (Continuation) completion);
		this.context = context;
		this.viewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		// Rethrows if the coroutine was resumed with a failure, before any package is read.
		ResultKt.throwOnFailure(obj);
		final PackageManager pkg = context.getPackageManager();
		List<AudioInternalAppInfo> appList = new ArrayList<>();
		Iterable iterable = pkg.getInstalledPackages(PackageManager.GET_META_DATA);
		AudioAppsViewModel viewModel = this.viewModel;
		for (Object packageInfoObj : iterable) {
			PackageInfo packageInfo = (PackageInfo) packageInfoObj;
			// A package with no launch intent cannot be opened from a launcher and is skipped.
			if (pkg.getLaunchIntentForPackage(packageInfo.packageName) == null) {
				continue;
			}
			int flags = packageInfo.applicationInfo.flags;
			Set<String> excludedPackages = AudioAppsViewModel.musicAppPackages;
			// Updated system apps are left out
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0 &&
					(flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				continue;
			}
			final ApplicationInfo applicationInfo =
					packageInfo.applicationInfo;
			boolean capturable;
			// Apps targeting SDK 29 or above pass without a check; older targets pass only when
			// the masked privateFlags bit is set. Example: targetSdkVersion 28 with privateFlags 0
			// gives flagSet false, so the app is skipped.
			if (applicationInfo.targetSdkVersion < 29) {
				// Below target SDK 29 the capture flag is read from ApplicationInfo.privateFlags
				boolean flagSet;
				try {
					Map<String, Method> methodCache = ReflectUtil.methodCache;
					Field declaredField = ApplicationInfo.class.getDeclaredField("privateFlags");
					declaredField.setAccessible(true);
					Object value = declaredField.get(applicationInfo);
					Integer privateFlags = null;
					if (value instanceof Integer) {
						privateFlags = (Integer) value;
					}
					// A missing field or blocked access throws and ends as false, and a
					// non-Integer value becomes 0, so such apps are left out too.
					flagSet = ((privateFlags == null ? 0 : privateFlags.intValue()) & 0x8000000) != 0;
				} catch (Exception exception) {
					flagSet = false;
				}
				capturable = flagSet;
			} else {
				capturable = true;
			}
			if (!capturable) {
				continue;
			}
			
			final ApplicationInfo packageInfo1 = packageInfo.applicationInfo;
			if (AudioAppsViewModel.musicAppPackages.contains(packageInfo1.packageName)) {
				continue;
			}
			final CharSequence appName = packageInfo.applicationInfo.loadLabel(pkg);
			final Drawable appIcon = packageInfo.applicationInfo.loadIcon(pkg);
			// Entries with an empty label or no icon are dropped, so every row has both.
			if (appName.length() > 0 && appIcon != null) {
				appList.add(new AudioInternalAppInfo(appName, appIcon));
			}
		}
		// postValue is used because this runs off the main thread; AppLabelComparator gives
		// case-insensitive label order.
		this.viewModel.appList.postValue(CollectionsKt.sortedWith(appList, new AppLabelComparator<>()));
		MutableLiveData value = this.viewModel.loadState;
		// EMPTY means no package survived the filters.
		StateView.ViewState loadState = appList.isEmpty() ?
		                                StateView.ViewState.EMPTY :
		                                StateView.ViewState.SUCCESS;
		value.postValue(loadState);
		return Unit.INSTANCE;
	}
	
	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new InstalledAppsLoader(context, viewModel, (Continuation) completion);
	}
	
	@Override
	public Object invoke(Object scope, Object completion) {
		return ((InstalledAppsLoader) (Continuation) create(scope, (Continuation) completion))
				.invokeSuspend(Unit.INSTANCE);
	}
}
