/*
 * A Dexter listener that turns a multi-permission result into one of two callbacks: granted when
 * every requested permission was granted, otherwise denied if one was supplied.
 */
package app.splash.base;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PermissionResultListener
    implements MultiplePermissionsListener {
  public final Function0<Unit> granted;
  public final Function0<Unit> denied;

  public PermissionResultListener(Function0<Unit> granted, Function0<Unit> denied) {
    this.granted = granted;
    this.denied = denied;
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                 PermissionToken token) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(token, "token");
    // Continuing the request straight away means no rationale is shown here; the system prompt
    // simply proceeds.
    token.continuePermissionRequest();
  }

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    Intrinsics.checkNotNullParameter(report, "report");
    // Any single denial sends control to the denied branch, even when the other permissions were
    // granted.
    if (report.areAllPermissionsGranted()) {
      this.granted.invoke();
    } else {
      Function0<Unit> deniedAction = this.denied;
      // denied is optional; when it is null, a refused request ends with no callback at all.
      if (deniedAction != null) {
        deniedAction.invoke();
      }
    }
  }
}
