package com.sydevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's data servers (www.football-data.example, www.football-tables.example and
 * football.example over http, ourmatch.net over https), which can't be had here. stubs/hosts
 * points those names at 127.0.0.1, where this answers on ports 80 and 443 (with the certificate in
 * javax.net.ssl.trustStore). A request is answered with the file of its last path segment from
 * the data folder, .php left out and .json or .xml added ("/feed/" gives feed.xml); with
 * is_league, only the rows whose is_league (or league) equals it, ignoring case, are kept, and
 * ALL keeps every row. A file it does not have is a 404.
 */
public class DataServer {

    private static HttpServer http;
    private static HttpsServer https;

    public static void start(final File dataFolder) throws Exception {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, dataFolder);
            }
        };
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.start();
    }

    public static void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange, File dataFolder) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName().replace(".php", "");
        File file = new File(dataFolder, name + ".json");
        if (!file.exists()) {
            file = new File(dataFolder, name + ".xml");
        }
        if (!file.exists()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        String league = queryValue(exchange.getRequestURI().getRawQuery(), "is_league");
        if (league != null && !league.equalsIgnoreCase("ALL")) {
            body = keepLeague(body, league);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String queryValue(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(key) && parts.length == 2) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static String keepLeague(String body, String league) {
        try {
            JSONArray rows = new JSONArray(body);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (league.equalsIgnoreCase(row.optString("is_league", row.optString("league")))) {
                    kept.put(row);
                }
            }
            return kept.toString();
        } catch (JSONException e) {
            throw new IllegalStateException("not a JSON array of rows", e);
        }
    }
}
