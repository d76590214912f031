package app.request;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;

/**
 * Starts the stand-in store (stubs/store/store.py) on a free loopback port: one shared store, or
 * one whose settings differ by the given KEY=JSON overrides.
 */
public class TestStore {

    private static String url;
    private static HttpServer changing;

    /** The shared store, started once for the test run. */
    public static synchronized String url() throws Exception {
        // synchronized so that parallel callers start one shared store, not two.
        if (url == null) {
            url = start();
        }
        return url;
    }

    /** A store of its own, with some settings replaced. */
    public static String start(String... settings) throws Exception {
        // Port 0 lets the system pick a free port; the script reports its address on its first
        // output line.
        List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/store/store.py", "--port", "0"));
        for (String setting : settings) {
            command.add("--set");
            command.add(setting);
        }
        final Process store = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The process is destroyed only when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(store::destroy));
        // Blocks until the first line arrives: "STORE READY <url>" gives "<url>".
        String ready = new BufferedReader(new InputStreamReader(store.getInputStream())).readLine();
        if (ready == null || !ready.startsWith("STORE READY ")) {
            throw new IllegalStateException("the stand-in store did not start: " + ready);
        }
        return ready.substring("STORE READY ".length());
    }

    /**
     * Points the app (the "pref" base_url) at its store through a server that changes the store's
     * reply to the requests whose query starts with one of the keys.
     */
    public static void changeReply(Context app, UnaryOperator<String> change, String... keys) throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Must run after the app has its base_url, because the stored value is the address
        // forwarded to.
        String store = prefs.getString("base_url", "");
        changing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        changing.createContext("/", exchange -> {
            // Forwards path and query unchanged; only a POST body is copied, and no request
            // headers are.
            HttpURLConnection forward = (HttpURLConnection) new URL(store + exchange.getRequestURI()).openConnection();
            if ("POST".equals(exchange.getRequestMethod())) {
                forward.setDoOutput(true);
                forward.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            }
            String reply = new String(forward.getInputStream().readAllBytes(), "UTF-8");
            // The key is the query's first &-separated part, e.g. "GET_order&id=3" gives
            // "GET_order". No query gives "null".
            String key = String.valueOf(exchange.getRequestURI().getQuery()).split("&")[0];
            byte[] body = (Arrays.asList(keys).contains(key) ? change.apply(reply) : reply).getBytes("UTF-8");
            // Always answers 200 with the real or changed body; the store's status and headers are
            // not passed on.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        changing.start();
        // commit writes synchronously, so the new address is on disk before the test goes on.
        prefs.edit().putString("base_url", "http://127.0.0.1:" + changing.getAddress().getPort()).commit();
    }

    /** Stops the server of changeReply, if the test started one. */
    public static void stopChanging() {
        if (changing != null) {
            changing.stop(0);
            changing = null;
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static <T> T await(Callable<T> condition) throws Exception {
        // 1000 rounds of about 10 ms each, plus the time each idle and check takes.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // Any non-null value other than false ends the wait and is returned.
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
                // Only default-named threads count; a thread with any other name is not waited
                // for.
                if (thread.isAlive() && thread.getName().startsWith("Thread-")) {
                    return false;
                }
            }
            return true;
        });
    }
}
