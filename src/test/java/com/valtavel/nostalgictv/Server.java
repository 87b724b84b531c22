package com.valtavel.nostalgictv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A local json.php for the tests (a rule), which SplashActivity.site_address points at: it
 * answers each query with the test's own data (404 for others) and a request with none with a
 * picture, fails the first request for {@code failOnce}, and keeps the queries it got. Also waits
 * on Volley and opens the app's screens.
 */
class Server extends ExternalResource {
    final Map<String, String> answers = new HashMap<>();
    final List<String> queries = new CopyOnWriteArrayList<>();
    volatile String failOnce;
    private HttpServer http;

    @Override
    protected void before() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::answer);
        http.start();
        SplashActivity.site_address = address();
    }

    @Override
    protected void after() {
        http.stop(0);
    }

    String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/App_Panel/json.php";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String body = null;
        if (query != null) {
            queries.add(query);
            body = query.equals(failOnce) ? null : answers.get(query);
            failOnce = query.equals(failOnce) ? null : failOnce;
        }
        byte[] bytes = query == null ? Files.readAllBytes(Paths.get("stubs/placeholder.png"))
                : (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(query != null && body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An action=3 or action=5 answer: videos first..last, titled "Video n", and its next page. */
    static String videos(int first, int last, String next) {
        StringBuilder list = new StringBuilder();
        for (int n = first; n <= last; n++) {
            list.append(n > first ? "," : "").append("{\"id\":\"").append(n).append("\",\"title\":\"Video ").append(n)
                    .append("\",\"pic\":\"http://127.0.0.1:1/").append(n).append(".png\"}");
        }
        return "{\"videobyprofilecat\":[" + list + "],\"ui\":{\"pagingForward\":" + (next == null ? "null" : "\"" + next + "\"") + "}}";
    }

    /** MainActivity as SplashActivity opens it, switched to the given tab. */
    static ActivityController<MainActivity> main(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((AHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        settle();
        return main;
    }

    /** The next activity the app asked to start, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app asked to start: its class and key_id and key_name, else its action and data. */
    static String opened() {
        Intent intent = started();
        if (intent.getComponent() == null) {
            return intent.getAction() + " " + intent.getDataString();
        }
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("key_id") + " " + intent.getStringExtra("key_name");
    }

    /** The live network threads of Volley's request queues: four while the app keeps one queue. */
    static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /** Runs the main looper until the condition holds (Volley answers on it), then settles. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    /** Lets what is posted to the main looper in the next 100 ms run, layout passes among them. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
