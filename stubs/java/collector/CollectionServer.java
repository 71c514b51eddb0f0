// Stand-in for the analytics collection server, which can't be had here: it takes uploads on this
// machine's loopback and prints them.
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answers a POSTed JSON array with 200 and prints the events in it; anything else gets 400.
 * Usage: CollectionServer [port], 8765 by default, the port the app's analytics_server_url names.
 */
public final class CollectionServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CollectionServer::handle);
        server.start();
        System.out.println("collection server listening on " + server.getAddress());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 400;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                JSONArray events = new JSONArray(body);
                System.out.println("received " + events.length() + " events: " + events);
                code = 200;
            } catch (JSONException e) {
                System.out.println("refused: " + e.getMessage());
            }
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
