// Stand-in for a Discord / Slack / Fluxer webhook: prints each posted message and saves it and its files into a folder.
package webhook;

import static java.nio.charset.StandardCharsets.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.*;

import com.sun.net.httpserver.HttpServer;

public class WebhookReceiver {
    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!type.startsWith("multipart/")) save(folder, "message.json", body);
            else for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int start = part.indexOf("\r\n\r\n");
                if (start < 0) continue;
                Matcher file = Pattern.compile("filename=\"(.+?)\"").matcher(part.substring(0, start));
                save(folder, file.find() ? file.group(1) : "message.json", part.substring(start + 4, part.length() - 2));
            }
            // Answers 204 to every post whatever its content, so uploads never meet the error
            // statuses a real webhook returns for bad requests.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static void save(File folder, String name, String content) throws IOException {
        Files.write(new File(folder, name).toPath(), content.getBytes(ISO_8859_1));
        System.out.println("Webhook saved " + name + (name.equals("message.json") ? ": " + new String(content.getBytes(ISO_8859_1), UTF_8) : ""));
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "received"));
        System.out.println("Webhook receiver on http://127.0.0.1:" + args[0] + "/");
    }
}
