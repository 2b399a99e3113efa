/*
 * Wraps a result caller so that only the first of onSuccess or onFailed is forwarded; later calls
 * are logged and reported instead. It is Parcelable and can cross processes: the caller's binder
 * and the completed flag are written, and the creator rebuilds the caller from the binder, using
 * the local object in the same process or a proxy otherwise.
 */
package app.ipc;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.util2.Logger2;

import kotlin.jvm.internal.Intrinsics;

import lombok.SneakyThrows;

public final class IpcResultCallback implements IpcResultCaller, Parcelable {

  public final IpcResultCaller caller;
  public boolean completed;

  public static final IpcResultCallbackCreator CREATOR = new IpcResultCallback.IpcResultCallbackCreator();

  public IpcResultCallback(final IpcResultCaller iCaller) {
    this.caller = iCaller;
  }

  /**
   * A repeated result is logged and reported, and not forwarded. A RemoteException from the caller
   * is thrown on unchecked, as from Kotlin.
   */
  @Override
  @SneakyThrows
  public void onSuccess(Intent intent, boolean immediate) {
    if(this.completed) {
      Logger2.infoAndReport("IpcResultCallback", "call onSuccess, already complete ignore!");
      return;
    }

    // Marked before forwarding, so a caller that throws or calls back into this object still
    // counts as completed.
    this.completed = true;
    this.caller.onSuccess(intent, immediate);
  }

  @Override
  @SneakyThrows
  public void onFailed(String message) {
    if(this.completed) {
      Logger2.infoAndReport("IpcResultCallback", "call onFailed, already complete ignore!");
      return;
    }

    this.completed = true;
    this.caller.onFailed(message);
  }

  @Override
  public IBinder asBinder() {
    IBinder binder = this.caller.asBinder();
    // A null binder from the caller makes this check throw instead of returning null.
    Intrinsics.checkNotNullExpressionValue(binder, "iCaller.asBinder()");
    return binder;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeStrongInterface((IInterface) this.caller);
    // Written after the binder; createFromParcel reads in the same order, so the completed flag
    // travels with the callback.
    parcel.writeInt(this.completed ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final class IpcResultCallbackCreator implements Parcelable.Creator {
    @Override
    public IpcResultCallback createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      IBinder binder = parcel.readStrongBinder();
      int flag = IpcResultCaller.Stub.defaultFlag;
      IpcResultCaller remoteCaller;
      if (binder == null) {
        remoteCaller = null;
      } else {
        // Returns the object attached under this descriptor when the binder lives in this process;
        // otherwise it returns null and a Proxy wraps the binder.
        IInterface localInterface = binder.queryLocalInterface("com.bravolia.module.kernel.ipc.IIpcResultCaller");
        if (localInterface instanceof IpcResultCaller) {
          remoteCaller = (IpcResultCaller) localInterface;
        } else {
          remoteCaller = new IpcResultCaller.Stub.Proxy(binder);
        }
      }
      // A null binder in the parcel leaves remoteCaller null, and this check then throws.
      Intrinsics.checkNotNullExpressionValue(remoteCaller, "asInterface(parcel.readStrongBinder())");
      IpcResultCallback callback = new IpcResultCallback(remoteCaller);
      callback.completed = parcel.readInt() == 1;
      return callback;
    }

    @Override
    public IpcResultCallback[] newArray(int i) {
      return new IpcResultCallback[i];
    }
  }
}
