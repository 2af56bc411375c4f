// Stand-in for the home server and the relays behind its switch URLs, neither of which can be had
// here. Run from the project root: java stubs/HomeServer.java
// GET /<username>.json answers stubs/<username>.json (404 when there is none); every other GET is
// taken as a switch command, answered 200 and printed.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class HomeServer {

    public static void main(String[] args) throws IOException {
        Path homes = Path.of("stubs");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(".json")) {
                Path home = homes.resolve(path.substring(1));
                if (Files.isRegularFile(home)) {
                    answer(exchange, 200, Files.readAllBytes(home));
                } else {
                    answer(exchange, 404, "no such home\n".getBytes());
                }
            } else {
                System.out.println("switch: " + path);
                answer(exchange, 200, "ok\n".getBytes());
            }
        });
        server.start();
        System.out.println("Home server stand-in on http://localhost:8080/");
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
