package localserver;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the local server replacement for one test and points the app at it through the
 * app.server setting; await() runs the main looper (where the app's callbacks arrive), letting its
 * clock move on in small steps as real time passes, until a condition holds.
 */
public class LocalServerRule extends ExternalResource {

    @Override
    protected void before() {
        System.setProperty("app.server", "127.0.0.1:" + LocalServer.start());
    }

    @Override
    protected void after() {
        LocalServer.stop();
        System.clearProperty("app.server");
    }

    public String baseUrl() {
        return "http://" + LocalServer.address();
    }

    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
