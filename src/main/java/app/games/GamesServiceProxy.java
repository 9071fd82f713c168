/*
 * Client side of a Binder interface named by the descriptor passed to BaseProxy. Each method takes
 * a parcel from obtainAndWriteInterfaceToken, writes its arguments in a fixed order and sends it
 * under its own transaction code. Calls with no result finish in
 * transactAndReadExceptionReturnVoid, while getLaunchIntent and loadGameData read one parcelable
 * from the reply and then recycle that parcel. Every method declares RemoteException for a failed
 * call.
 */
package app.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;

import binder.BaseProxy;
import binder.Codecs;

public final class GamesServiceProxy extends BaseProxy {
  GamesServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.games.internal.IGamesService");
  }
  
  public final void connectSession(GamesCallback callback, String id, int code, IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    // The write order here (callback, id, code, binder, extras) is the message layout; the service
    // reads fields in the same order, so reordering, dropping or inserting a write breaks the
    // call.
    Codecs.writeStrongBinder(parcel, callback);
    parcel.writeString(id);
    parcel.writeInt(code);
    parcel.writeStrongBinder(binder);
    Codecs.writeParcelable(parcel, extras);
    transactAndReadExceptionReturnVoid(5025, parcel);
  }
  
  public final void registerTime(TimeCallback cb, long bonus) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(parcel, cb);
    parcel.writeLong(bonus);
    transactAndReadExceptionReturnVoid(15501, parcel);
  }

  public final void registerBinder(IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    parcel.writeStrongBinder(binder);
    Codecs.writeParcelable(parcel, extras);
    transactAndReadExceptionReturnVoid(5005, parcel);
  }
  
  public final void signOut(GamesCallback cb) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(parcel, cb);
    transactAndReadExceptionReturnVoid(5002, parcel);
  }
  
  public final void joinWithBinder(GamesCallback callback, String id, IBinder binder, Bundle extras) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    // Same layout as connectSession without the int code, sent under a different transaction code.
    Codecs.writeStrongBinder(parcel, callback);
    parcel.writeString(id);
    parcel.writeStrongBinder(binder);
    Codecs.writeParcelable(parcel, extras);
    transactAndReadExceptionReturnVoid(5024, parcel);
  }
  
  public final Intent getLaunchIntent() throws RemoteException {
    Parcel parcel = transactAndReadException(9005, obtainAndWriteInterfaceToken());
    // The reply parcel is recycled only after the Intent has been built from it, because a parcel
    // must not be read once it has been recycled.
    Intent intent = (Intent)Codecs.createParcelable(parcel, Intent.CREATOR);
    parcel.recycle();
    return intent;
  }
  
  public final DataHolder loadGameData() throws RemoteException {
    Parcel parcel = transactAndReadException(5013, obtainAndWriteInterfaceToken());
    DataHolder dataHolder = (DataHolder)Codecs.createParcelable(parcel, DataHolder.CREATOR);
    parcel.recycle();
    return dataHolder;
  }
  
  public final void disconnect() throws RemoteException {
    transactAndReadExceptionReturnVoid(5006, obtainAndWriteInterfaceToken());
  }

  /**
   * The timestamp is the only value written after the interface token.
   */
  public final void setTimestamp(long timestamp) throws RemoteException {
    Parcel parcel = obtainAndWriteInterfaceToken();
    parcel.writeLong(timestamp);
    transactAndReadExceptionReturnVoid(5001, parcel);
  }
}
