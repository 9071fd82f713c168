package app.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;

/**
 * Client stub for the remote games service. The descriptor string must equal the interface name
 * the service expects, and each method uses its own fixed transaction code.
 */
public final class GamesServiceProxy extends p2.a_2 {
  GamesServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.games.internal.IGamesService");
  }
  
  /**
   * Values are written in the order the service reads them. Reordering, adding or dropping a write
   * shifts every field after it.
   */
  public final void connectSession(GamesCallback callback, String id, int code, IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = a();
    p2.j_2.e(parcel, callback);
    parcel.writeString(id);
    parcel.writeInt(code);
    parcel.writeStrongBinder(binder);
    p2.j_2.c(parcel, extras);
    c(5025, parcel);
  }
  
  public final void registerTime(TimeCallback cb, long bonus) throws RemoteException {
    Parcel parcel = a();
    p2.j_2.e(parcel, cb);
    parcel.writeLong(bonus);
    c(15501, parcel);
  }

  public final void registerBinder(IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = a();
    parcel.writeStrongBinder(binder);
    p2.j_2.c(parcel, extras);
    c(5005, parcel);
  }
  
  public final void signOut(GamesCallback cb) throws RemoteException {
    Parcel parcel = a();
    p2.j_2.e(parcel, cb);
    c(5002, parcel);
  }
  
  public final void joinWithBinder(GamesCallback callback, String id, IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = a();
    p2.j_2.e(parcel, callback);
    parcel.writeString(id);
    parcel.writeStrongBinder(binder);
    p2.j_2.c(parcel, extras);
    c(5024, parcel);
  }
  
  public final Intent getLaunchIntent() throws RemoteException {
    Parcel parcel = b(9005, a());
    Intent intent = (Intent)p2.j_2.a(parcel, Intent.CREATOR);
    // The reply is recycled right after its single read, so nothing may touch it once this method
    // returns.
    parcel.recycle();
    return intent;
  }
  
  public final DataHolder loadGameData() throws RemoteException {
    Parcel parcel = b(5013, a());
    DataHolder dataHolder = (DataHolder)p2.j_2.a(parcel, DataHolder.CREATOR);
    parcel.recycle();
    return dataHolder;
  }
  
  public final void disconnect() throws RemoteException {
    c(5006, a());
  }

  public final void setTimestamp(long timestamp) throws RemoteException {
    Parcel parcel = a();
    parcel.writeLong(timestamp);
    c(5001, parcel);
  }
}
