package app.request;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the stand-in store (stubs/store/store.py) once for the test run, on a free loopback
 * port, and points the app at it through the "store.url" system property.
 */
public class TestStore {

    private static String url;

    public static synchronized String url() throws Exception {
        if (url == null) {
            final Process store = new ProcessBuilder("python3", "stubs/store/store.py", "--port", "0")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(store::destroy));
            String ready = new BufferedReader(new InputStreamReader(store.getInputStream())).readLine();
            if (ready == null || !ready.startsWith("STORE READY ")) {
                throw new IllegalStateException("the stand-in store did not start: " + ready);
            }
            url = ready.substring("STORE READY ".length());
            System.setProperty("store.url", url);
        }
        return url;
    }
}
