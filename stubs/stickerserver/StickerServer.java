// Stands in for the sticker server (remote config "android_stickers_json_url"): a local HTTP server.
// Every folder of the files directory is a pack; its sticker files are zipped into the pack's bundle,
// and <pack>.png beside the folder is its thumbnail.
//   GET /stickers.json      {"stickerPacks":[{"id","order","name","thumbnail","bundle"}]}
//   GET /thumbs/<pack>.png  the thumbnail
//   GET /bundles/<pack>.zip the pack's files as a zip
// Run: java -cp target/classes stickerserver.StickerServer [port] [filesDir]
package stickerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StickerServer {
    public static final String DEFAULT_DIR = "stubs/stickerserver/files";

    private final HttpServer server;
    private final File dir;

    public StickerServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StickerServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL of the pack list, the value for "android_stickers_json_url". */
    public String listUrl() {
        return baseUrl() + "/stickers.json";
    }

    private File[] packs() {
        File[] packs = dir.listFiles(File::isDirectory);
        if (packs == null) return new File[0];
        Arrays.sort(packs);
        return packs;
    }

    private String packList() {
        StringBuilder json = new StringBuilder("{\"stickerPacks\":[");
        File[] packs = packs();
        for (int i = 0; i < packs.length; i++) {
            String id = packs[i].getName();
            if (i > 0) json.append(',');
            json.append(String.format("{\"id\":\"%s\",\"order\":%d,\"name\":\"%s\",\"thumbnail\":\"%s/thumbs/%s.png\",\"bundle\":\"%s/bundles/%s.zip\"}",
                    id, i + 1, id, baseUrl(), id, baseUrl(), id));
        }
        return json.append("]}").toString();
    }

    private static byte[] zip(File pack) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = pack.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals("/stickers.json")) {
            body = packList().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.matches("/thumbs/[\\w-]+\\.png")) {
            File thumb = new File(dir, path.substring("/thumbs/".length()));
            if (thumb.isFile()) body = Files.readAllBytes(thumb.toPath());
            type = "image/png";
        } else if (path.matches("/bundles/[\\w-]+\\.zip")) {
            File pack = new File(dir, path.substring("/bundles/".length(), path.length() - 4));
            if (pack.isDirectory()) body = zip(pack);
            type = "application/zip";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dir = new File(args.length > 1 ? args[1] : DEFAULT_DIR);
        StickerServer server = new StickerServer(port, dir).start();
        System.out.println("Sticker list: " + server.listUrl() + "  (-Dpiclab.stickers.url=" + server.listUrl() + ")");
    }
}
