import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the versions service, which can't be reached from here: a local HTTP server that
 * answers GET /versions/&lt;label&gt; with the record {"version": ..., "downloadUrl": ...} of each
 * label it was given at start, and with an empty record {} for any other label.
 * Usage: VersionsServiceStub &lt;port&gt; &lt;label&gt;=&lt;version&gt;=&lt;downloadUrl&gt;...
 * Point the wrapper closures at it with -Dversions.url=http://127.0.0.1:&lt;port&gt;/versions/
 */
public class VersionsServiceStub {

    public static void main(String[] args) throws IOException {
        String[] records = java.util.Arrays.copyOfRange(args, 1, args.length);
        HttpServer server = start(Integer.parseInt(args[0]), records);
        System.out.println("versions service stand-in at http://127.0.0.1:"
                + server.getAddress().getPort() + "/versions/");
    }

    /** Starts the server on the port (0: any free one) on the loopback address. */
    public static HttpServer start(int port, String... records) throws IOException {
        Map<String, String> answers = new HashMap<>();
        for (String record : records) {
            String[] fields = record.split("=", 3);
            answers.put(fields[0], "{\"version\": " + quote(fields[1]) + ", \"downloadUrl\": " + quote(fields[2]) + "}");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/versions/", exchange -> {
            String label = exchange.getRequestURI().getPath().substring("/versions/".length());
            byte[] body = answers.getOrDefault(label, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
