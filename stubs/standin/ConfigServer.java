/* Stand-in for the app's config server (SplashActivity, through the "config_server" setting):
 * POST datalive.php answers {"data":null} for a "pgname" not yet registered, else
 * {"data":[...]} holding the JSON file the server was started with; POST maketable.php
 * registers the posted "pgname". Listens on 127.0.0.1, on a free port. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ConfigServer {
    public final HttpServer server;
    public final String config;
    public final Set<String> registered = Collections.synchronizedSet(new HashSet<String>());

    public ConfigServer(String jsonFile) throws IOException {
        config = new String(Files.readAllBytes(Paths.get(jsonFile)), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/datalive.php", exchange -> {
            String pgname = pgname(exchange);
            answer(exchange, registered.contains(pgname) ? "{\"data\":[" + config + "]}" : "{\"data\":null}");
        });
        server.createContext("/maketable.php", exchange -> {
            registered.add(pgname(exchange));
            answer(exchange, "{\"status\":\"created\"}");
        });
        server.start();
    }

    /** The base address for the "config_server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static String pgname(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("pgname")) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return "";
    }

    static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
