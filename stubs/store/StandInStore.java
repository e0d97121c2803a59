// Stand-in for the app store's details page (Google Play, play.google.com/store/apps/details),
// which VersionFetcher reads for the newest published version. It serves, on this machine, a
// details page showing the version it is started with for one package; other packages are not
// found. Point the app at it with the system property "eyefilter.store.url" set to address().
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class StandInStore implements HttpHandler {

    private final String packageName;
    private final String version;
    private HttpServer server;

    public StandInStore(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    // Starts serving on the given port (0 picks a free one).
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/store/apps/details", this);
        server.start();
    }

    // The details page's base address, to which "?id=<package>" is added.
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        // Only an exact query of id=<package> matches, so a request with added parameters such as
        // hl=en gets 404 here, whereas Google Play still serves the page.
        if (("id=" + packageName).equals(query)) {
            body = ("<html><body><div class=\"details\"><div>Current Version</div>"
                    + "<div class=\"content\" itemprop=\"softwareVersion\"> " + version + " </div>"
                    + "</div></body></html>").getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        } else {
            body = "<html><body>Not found</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
