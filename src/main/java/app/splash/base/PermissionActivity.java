/*
 * An abstract activity base that checks a set of runtime permissions and asks the user only for
 * those not yet held. When all are already held, the granted callback runs at once on the calling
 * thread. Otherwise Dexter requests the missing ones, and PermissionResultListener later routes
 * the result to granted or denied. Locale application is turned off for these activities.
 */
package app.splash.base;

import com.karumi.dexter.Dexter;
import com.galnemex.screen.video.recorder.ui.SplashActivity;

import app.activity.BaseActivity;
import app.common.CommonUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 权限请求活动
 *
 */
public abstract class PermissionActivity extends BaseActivity {
  public PermissionActivity() {
    // unused view cache
    new LinkedHashMap<>();
  }

  @Override
  public boolean shouldApplyLocale() {
    return false;
  }

  public boolean isSplashScreen() {
    return this instanceof SplashActivity;
  }

  /**
   * permissions and granted must be non-null, while denied may be null and is then simply not
   * called on refusal.
   */
  public final void requestPermissionsOrContinue(
      String[] permissions, Function0<Unit> granted,
      Function0<Unit> denied
  ) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(granted, "granted");
    ArrayList<String> permissionList = new ArrayList();

    for (String permission : permissions) {
      if (!CommonUtilsKt.hasPermission(permission)) {
        permissionList.add(permission);
      }
    }

    // Example: given three permissions with one already held, two are passed to Dexter; with all
    // three held the list is empty and granted runs without any request.
    if (permissionList.isEmpty()) {
      granted.invoke();
    } else {
      Dexter.withContext(this)
          .withPermissions(permissionList)
          .withListener(new PermissionResultListener(granted, denied))
          .check();
    }
  }
}
