/*
 * Binder interface for delivering one result across processes: a success carrying an optional
 * Intent and a flag, or a failure message. Stub is the receiving side and decodes each transaction
 * code into a call on its own methods. Proxy is the sending side and encodes the arguments in the
 * same order, then waits for the reply. Both sides must agree on the descriptor string and the
 * transaction codes.
 */
package app.ipc;

import android.os.RemoteException;

public interface IpcResultCaller extends android.os.IInterface {
  void onFailed(String message) throws RemoteException;

  void onSuccess(android.content.Intent intentko, boolean u) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public abstract static class Stub extends android.os.Binder implements IpcResultCaller {
    public static final int defaultFlag = 0;

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      // Attaching under the descriptor lets queryLocalInterface return this object to callers in
      // the same process.
      this.attachInterface(this, "com.bravolia.module.kernel.ipc.IIpcResultCaller");
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
        int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.bravolia.module.kernel.ipc.IIpcResultCaller");
          return true;
        }
        case TRANSACTION_onSuccess: {
          // Rejects the call unless the data starts with the token that Proxy writes with
          // writeInterfaceToken.
          data.enforceInterface("com.bravolia.module.kernel.ipc.IIpcResultCaller");
          android.content.Intent _arg0;
          _arg0 = null;
          // A leading int marks whether an Intent follows: 0 means null, and any other value means
          // an Intent was written.
          if ((0 != data.readInt())) {
            _arg0 = (android.content.Intent) android.content.Intent.CREATOR.createFromParcel(data);
          }

          final boolean flag;
          flag = (0 != data.readInt());
          this.onSuccess(_arg0, flag);
          // Writes the no-exception marker that Proxy's readException expects.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFailed: {
          data.enforceInterface("com.bravolia.module.kernel.ipc.IIpcResultCaller");
          final String message;
          message = data.readString();
          this.onFailed(message);
          reply.writeNoException();
          return true;
        }
        default: {
          // Unknown codes go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    public static class Proxy implements IpcResultCaller {
      public android.os.IBinder mRemote;

      public Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onSuccess(android.content.Intent intentko, boolean u) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.bravolia.module.kernel.ipc.IIpcResultCaller");
          if ((intentko != null)) {
            _data.writeInt(1);
            intentko.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }

          _data.writeInt(((u)?(1):(0)));
          // Flags 0 makes a blocking call that waits for the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          if (!_status) {
            int flag = Stub.defaultFlag;
          }

          // Rethrows any exception that the receiving side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both parcels come from a pool and are returned here even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void onFailed(String message) throws RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.bravolia.module.kernel.ipc.IIpcResultCaller");
          _data.writeString(message);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
          if (!_status) {
            int flag = Stub.defaultFlag;
          }

          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; Stub's switch and Proxy's transact calls must
     * use the same values.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
}
