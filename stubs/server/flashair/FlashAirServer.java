/*
 * Stand-in for the FlashAir Wi-Fi SD card in the fundus camera (a device), which the app reaches as
 * http://flashair/. It serves a folder laid out like the card (DCIM/<yyyyMMdd>/<image files>):
 *   GET /command.cgi?op=100&DIR=<dir>  the card's file list: "WLANSD_FILELIST", then one line
 *       "<dir>,<name>,<size>,<attribute>,<date>,<time>" per entry (attribute 16 directory, 32 file;
 *       date and time FAT-packed), in the order the entries were written (last-modified, then name);
 *   GET /<path>                        the file's bytes, e.g. /DCIM/<folder>/<file>.
 * The app's URLs stay as they are: the JVM's http.proxyHost/http.proxyPort point at this server, so
 * requests may arrive in proxy form ("GET http://flashair/command.cgi?...") as well as plain.
 *
 * Start: java flashair.FlashAirServer <root folder> <port>
 */
package flashair;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;

public class FlashAirServer {

    private final HttpServer server;
    private final File root;

    private FlashAirServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static FlashAirServer start(int port, File root) throws IOException {
        FlashAirServer card = new FlashAirServer(port, root);
        card.server.start();
        return card;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[1]), new File(args[0]));
        System.out.println("FlashAir stand-in on port " + args[1] + ", card folder " + args[0]);
    }

    private void route(HttpExchange ex) throws IOException {
        // getPath and getRawQuery work for both "/command.cgi?..." and "http://flashair/command.cgi?...".
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        if (path.equals("/command.cgi") && "100".equals(param(uri, "op"))) {
            String dir = param(uri, "DIR");
            File folder = new File(root, dir);
            if (!folder.isDirectory()) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, "text/plain", list(dir, folder).getBytes(StandardCharsets.UTF_8));
        } else if (!path.contains("..") && new File(root, path).isFile()) {
            send(ex, URLConnection.guessContentTypeFromName(path), Files.readAllBytes(new File(root, path).toPath()));
        } else {
            ex.sendResponseHeaders(404, -1);
        }
    }

    private static String list(String dir, File folder) {
        File[] entries = folder.listFiles();
        Arrays.sort(entries, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        StringBuilder sb = new StringBuilder("WLANSD_FILELIST\r\n");
        for (File f : entries) {
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(f.lastModified()), ZoneId.systemDefault());
            int date = ((t.getYear() - 1980) << 9) | (t.getMonthValue() << 5) | t.getDayOfMonth();
            int time = (t.getHour() << 11) | (t.getMinute() << 5) | (t.getSecond() / 2);
            sb.append(dir).append(',').append(f.getName()).append(',')
                    .append(f.isDirectory() ? 0 : f.length()).append(',')
                    .append(f.isDirectory() ? 16 : 32).append(',')
                    .append(date).append(',').append(time).append("\r\n");
        }
        return sb.toString();
    }

    private static String param(URI uri, String key) throws IOException {
        if (uri.getRawQuery() == null) {
            return null;
        }
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
