/*
 * Stand-in for the ad, report and ip servers (the api.example and assets.example hosts), which
 * can't be had here. One HTTP server on this machine: GET serves files from the stubs/data folder
 * (or the folder that -Dstandin.data names), /ip.php answers the caller's address, and each POST
 * is printed and kept in posts. startAsProxy points the JVM's http.proxyHost/http.proxyPort at it,
 * so the code's example hosts reach it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** Each POST as "POST <uri> <body>", in the order received. */
    public static final List<String> posts = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInServer() {
    }

    public static synchronized int startAsProxy() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(System.getProperty("standin.data", "stubs/data"), path);
        int code = 200;
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            String line = "POST " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(line);
            posts.add(line);
            body = "OK".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/ip.php")) {
            body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            code = 404;
            body = ("no such file: " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on 127.0.0.1:" + startAsProxy());
    }
}
