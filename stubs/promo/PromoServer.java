// Stand-in for the promotion server the app's hidden address points at: a small JDK HTTP server
// on a loopback port. It answers every request with the promoted-app list built from a data file,
// {"status":true,"ac_link":...,"privacy_link":...,"data":[{"name","icon","link"}...]}, and serves
// the icon files the data file names under /icons/.
// Data file: tab-separated lines "ac_link <link>", "privacy_link <link>", "app <name> <icon file> <link>".
// Run: java -cp target/classes promo.PromoServer stubs/promo/apps.tsv 8080
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class PromoServer {
    public final HttpServer server;
    public final File dataFile;

    public PromoServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app's setting "promo.server" takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/icons/")) {
            File icon = new File(dataFile.getParentFile(), new File(path).getName());
            if (!icon.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(icon.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = response().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String response() throws IOException {
        List<String> lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
        StringBuilder links = new StringBuilder();
        StringBuilder data = new StringBuilder();
        for (String line : lines) {
            String[] f = line.split("\t");
            if (f[0].equals("app") && f.length == 4) {
                data.append(data.length() == 0 ? "" : ",").append("{\"name\":").append(quote(f[1]))
                        .append(",\"icon\":").append(quote(url() + "icons/" + f[2]))
                        .append(",\"link\":").append(quote(f[3])).append("}");
            } else if (f.length == 2) {
                links.append(",").append(quote(f[0])).append(":").append(quote(f[1]));
            }
        }
        return "{\"status\":true" + links + ",\"data\":[" + data + "]}";
    }

    public static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        PromoServer server = new PromoServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Promotion server at " + server.url() + " (set -Dpromo.server=" + server.url() + ")");
    }
}
