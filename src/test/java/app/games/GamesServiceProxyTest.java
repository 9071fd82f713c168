/*
 * Checks that GamesServiceProxy passes each call to the service it wraps as a call code with its
 * arguments in order. The GamesService here records the last code and argument list it receives in
 * lastCode and lastArgs. Callbacks arrive as their binders, and an extras Bundle arrives as a copy
 * in the last place. The launch intent and data holder the service was built with come back from
 * the getters. The callback adapters are checked on their own.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.GamesService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesServiceProxyTest {
  /**
   * Built with an intent and a data holder of status 4, the values the two getters should return.
   */
  private final GamesService service = new GamesService(new Intent("games.LAUNCH"), holder(4));
  private final GamesServiceProxy proxy = new GamesServiceProxy(service);
  private final IBinder callbackBinder = new Binder();
  private final IBinder binder = new Binder();
  private final Bundle extras = new Bundle();

  /** A data holder with the given status, as a parcel brings it. */
  private static DataHolder holder(int statusCode) {
    Parcel parcel = Parcel.obtain();
    // The status is written first and the parcel rewound to 0, so CREATOR reads it back from the
    // start.
    parcel.writeInt(statusCode);
    parcel.setDataPosition(0);
    return DataHolder.CREATOR.createFromParcel(parcel);
  }

  private void assertCall(int code, Object... args) {
    assertEquals(code, service.lastCode);
    assertEquals(Arrays.asList(args), service.lastArgs);
  }

  /** The Bundle read by the service is a copy: it is checked by its contents, then left out of the comparison. */
  private void assertExtras(List<Object> args) {
    // Removes the Bundle from lastArgs in place, so it must run before assertCall compares the
    // rest.
    assertEquals("v", ((Bundle) args.remove(args.size() - 1)).getString("k"));
  }

  @Test
  public void eachCallReachesTheServiceWithItsCodeAndArgumentsInOrder() throws Exception {
    extras.putString("k", "v");
    // The callback is a lambda returning callbackBinder, and assertCall shows that the service
    // gets that binder, not the callback.
    GamesCallback callback = () -> callbackBinder;

    proxy.connectSession(callback, "session", 7, binder, extras);
    assertExtras(service.lastArgs);
    assertCall(5025, callbackBinder, "session", 7, binder);

    proxy.registerTime(() -> callbackBinder, 1234L);
    assertCall(15501, callbackBinder, 1234L);

    proxy.registerBinder(binder, extras);
    assertExtras(service.lastArgs);
    assertCall(5005, binder);

    proxy.signOut(callback);
    assertCall(5002, callbackBinder);

    proxy.joinWithBinder(callback, "room", binder, null);
    // A null extras arrives as null and keeps its place in the arguments.
    assertCall(5024, callbackBinder, "room", binder, null);

    assertEquals("games.LAUNCH", proxy.getLaunchIntent().getAction());
    assertCall(9005);

    Parcel gameData = Parcel.obtain();
    proxy.loadGameData().writeToParcel(gameData, 0);
    gameData.setDataPosition(0);
    // The holder written to a parcel starts with its status, 4.
    assertEquals(4, gameData.readInt());
    assertCall(5013);

    proxy.disconnect();
    assertCall(5006);

    proxy.setTimestamp(99L);
    assertCall(5001, 99L);
  }

  @Test
  public void aMissingResultComesBackAsNull() throws Exception {
    GamesServiceProxy empty = new GamesServiceProxy(new GamesService(null, null));
    assertNull(empty.getLaunchIntent());
    assertNull(empty.loadGameData());
  }

  @Test
  public void adaptersEndTheCallOnTheirCallback() {
    int[] signOuts = {0};
    StatusCallbackAdapter signOut = new StatusCallbackAdapter(() -> signOuts[0]++);
    // Both a result and a failed result run the callback, so signOuts reaches 2.
    signOut.setResult(new Status(0));
    signOut.setFailedResult(new Status(8));
    assertEquals(2, signOuts[0]);

    Status[] failed = {null};
    new SuccessCallbackAdapter(new BaseImplementation.ResultHolder<Status>() {
      @Override public void setResult(Status result) {}
      @Override public void setFailedResult(Status status) { failed[0] = status; }
    }).onSuccess();
    assertNotNull(failed[0]);
  }
}
