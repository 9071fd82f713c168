package testing;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Test helper: one HeadlessApplication per JVM, a do-nothing GL, a sized screen, and a way to run on the libGDX thread. */
public final class GdxHeadless {
    private static HeadlessApplication app;
    /** What the application hands its pause and resume to, as a backend hands them to its listener. */
    public static ApplicationListener listener = new ApplicationAdapter() {};

    public static synchronized void start() {
        if (app == null) {
            HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
            cfg.updatesPerSecond = 1000; // run() waits at most a millisecond for the next loop
            app = new HeadlessApplication(new ApplicationAdapter() {
                @Override public void pause() { listener.pause(); }
                @Override public void resume() { listener.resume(); }
            }, cfg);
        }
        Gdx.gl = Gdx.gl20 = Gdx.gl30 = ProxyGl.create();
        screenSize(800, 480);
    }

    /** MockGraphics reports a 0x0 screen; scene2d then ignores every touch. */
    public static void screenSize(int w, int h) {
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return w; }
            @Override public int getHeight() { return h; }
            @Override public int getBackBufferWidth() { return w; }
            @Override public int getBackBufferHeight() { return h; }
        };
    }

    /** Runs r on the libGDX thread and waits, rethrowing what it threw. */
    public static void run(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> err = new AtomicReference<>();
        Gdx.app.postRunnable(() -> { try { r.run(); } catch (Throwable t) { err.set(t); } finally { done.countDown(); } });
        try {
            if (!done.await(120, TimeUnit.SECONDS)) throw new AssertionError("timed out");
        } catch (InterruptedException e) { throw new AssertionError(e); }
        if (err.get() != null) throw new AssertionError(err.get());
    }
}
