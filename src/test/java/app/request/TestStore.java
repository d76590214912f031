package app.request;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in store (stubs/store/store.py) on a free loopback port: one shared store, or
 * one whose settings differ by the given KEY=JSON overrides.
 */
public class TestStore {

    private static String url;

    /** The shared store, started once for the test run. */
    public static synchronized String url() throws Exception {
        if (url == null) {
            url = start();
        }
        return url;
    }

    /** A store of its own, with some settings replaced. */
    public static String start(String... settings) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/store/store.py", "--port", "0"));
        for (String setting : settings) {
            command.add("--set");
            command.add(setting);
        }
        final Process store = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(store::destroy));
        String ready = new BufferedReader(new InputStreamReader(store.getInputStream())).readLine();
        if (ready == null || !ready.startsWith("STORE READY ")) {
            throw new IllegalStateException("the stand-in store did not start: " + ready);
        }
        return ready.substring("STORE READY ".length());
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Waits until the threads the app starts itself (the sync's savers, named "Thread-N") have
     * ended, so that none of them outlives its test and its database.
     */
    public static void settle() throws Exception {
        await(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
                    return false;
                }
            }
            return true;
        });
    }
}
