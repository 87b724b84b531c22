package com.valtavel.nostalgictv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sun.net.httpserver.HttpExchange;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * A local json.php for the tests, which SplashActivity.site_address points at: it answers each
 * query with the test's own data (404 for others), fails the first request for {@code failOnce},
 * and keeps the queries it got.
 */
class Server {
    final Map<String, String> answers = new HashMap<>();
    final List<String> queries = new CopyOnWriteArrayList<>();
    volatile String failOnce;
    private final HttpServer http;

    Server() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::answer);
        http.start();
        SplashActivity.site_address = address();
    }

    String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/App_Panel/json.php";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        queries.add(query);
        String body = query.equals(failOnce) ? null : answers.get(query);
        failOnce = query.equals(failOnce) ? null : failOnce;
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An action=3 or action=5 answer: videos first..last, named "Video n", with its next page. */
    static String videos(int first, int last, String next) {
        StringBuilder list = new StringBuilder();
        for (int n = first; n <= last; n++) {
            list.append(n > first ? "," : "").append("{\"id\":\"").append(n).append("\",\"title\":\"Video ").append(n)
                    .append("\",\"pic\":\"http://127.0.0.1:1/").append(n).append(".png\"}");
        }
        return "{\"videobyprofilecat\":[" + list + "],\"ui\":{\"pagingForward\":" + (next == null ? "null" : "\"" + next + "\"") + "}}";
    }

    /** MainActivity as SplashActivity opens it, switched to the given tab. */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(tab);
        return main;
    }

    void stop() {
        http.stop(0);
    }

    /** Runs the main looper until the condition holds (Volley answers on it), then lays out. */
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
