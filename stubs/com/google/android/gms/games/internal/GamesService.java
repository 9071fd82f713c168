// Stand-in for the remote Google Play games service, the Binder behind the interface
// com.google.android.gms.games.internal.IGamesService (it lives in the Play services app, not in this
// project). It reads each call app.games.GamesServiceProxy writes, keeps the call's transaction code
// and the arguments in the order read, and answers the two calls with a result from the values it
// was given. Replaces the Play services app's games service.
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.List;

import binder.Codecs;

public class GamesService extends Binder {
  public static final String DESCRIPTOR = "com.google.android.gms.games.internal.IGamesService";

  private final Intent launchIntent;
  private final DataHolder gameData;
  /** The last call's transaction code and its arguments, in the order they were read. */
  public int lastCode;
  public final List<Object> lastArgs = new ArrayList<>();

  public GamesService(Intent launchIntent, DataHolder gameData) {
    this.launchIntent = launchIntent;
    this.gameData = gameData;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    data.enforceInterface(DESCRIPTOR);
    List<Object> args = new ArrayList<>();
    switch (code) {
      case 5025: // connectSession
        args.add(data.readStrongBinder());
        args.add(data.readString());
        args.add(data.readInt());
        args.add(data.readStrongBinder());
        args.add(Codecs.createParcelable(data, Bundle.CREATOR));
        break;
      case 15501: // registerTime
        args.add(data.readStrongBinder());
        args.add(data.readLong());
        break;
      case 5005: // registerBinder
        args.add(data.readStrongBinder());
        args.add(Codecs.createParcelable(data, Bundle.CREATOR));
        break;
      case 5002: // signOut
        args.add(data.readStrongBinder());
        break;
      case 5024: // joinWithBinder
        args.add(data.readStrongBinder());
        args.add(data.readString());
        args.add(data.readStrongBinder());
        args.add(Codecs.createParcelable(data, Bundle.CREATOR));
        break;
      case 5001: // setTimestamp
        args.add(data.readLong());
        break;
      case 9005: // getLaunchIntent
      case 5013: // loadGameData
      case 5006: // disconnect
        break;
      default:
        return false;
    }
    lastCode = code;
    lastArgs.clear();
    lastArgs.addAll(args);
    reply.writeNoException();
    if (code == 9005) {
      Codecs.writeParcelable(reply, launchIntent);
    } else if (code == 5013) {
      Codecs.writeParcelable(reply, gameData);
    }
    return true;
  }
}
