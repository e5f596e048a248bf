/*
 * Stand-in for an IPTV provider (a server that can't be had here). JDK only; run it as
 *   java stubs/provider/Provider.java PORT [DATA_FILE]
 * It serves, for the accounts and channels of provider-data.txt, computed from the request and the
 * clock: get.php (M3U playlist), xmltv.php (guide around now), player_api.php (POST, account
 * information), live streams, streaming/timeshift.php (only channels with an archive) and logos.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class Provider {
    private static final long SLOT = TimeUnit.MINUTES.toMillis(30);
    private static final List<String[]> accounts = new ArrayList<>();
    private static final List<String[]> channels = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String data = args.length > 1 ? args[1] : "stubs/provider/provider-data.txt";
        for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].equals("account")) {
                accounts.add(words[1].split("\\s+"));
            } else if (words[0].equals("channel")) {
                // id, tvg-id, archive, logo, group, name
                String[] parts = words[1].split("\\s*\\|\\s*", 2);
                String[] fields = parts[0].split("\\s+");
                channels.add(new String[]{fields[0], fields[1], fields[2], fields[3], fields[4], parts[1]});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Provider::handle);
        server.start();
        System.out.println("Provider listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestMethod().equals("POST")) {
                query.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String[] segments = path.substring(1).split("/");
            String[] account = segments.length >= 3 && query.get("username") == null
                    ? account(segments[segments.length - 3], segments[segments.length - 2])
                    : account(query.get("username"), query.get("password"));
            if (path.equals("/player_api.php")) {
                send(exchange, 200, "application/json", playerApi(account));
            } else if (path.startsWith("/logos/") && channel(path.replaceAll("\\D", "")) != null) {
                send(exchange, 200, "image/png", logo(path.replaceAll("\\D", "")));
            } else if (account == null) {
                send(exchange, 401, "text/plain", "Invalid credentials".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get.php")) {
                send(exchange, 200, "audio/x-mpegurl", playlist(host, account, "m3u8".equals(query.get("output"))));
            } else if (path.equals("/xmltv.php")) {
                send(exchange, 200, "application/xml", guide());
            } else if (path.equals("/streaming/timeshift.php")) {
                timeshift(exchange, query);
            } else {
                live(exchange, segments);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static String[] account(String username, String password) {
        for (String[] account : accounts) {
            if (account[0].equals(username) && account[1].equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static String[] channel(String id) {
        for (String[] channel : channels) {
            if (channel[0].equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /** Account details; exp_date in epoch seconds, or null for an account without end ("-" days). */
    private static byte[] playerApi(String[] account) {
        String json = account == null ? "{\"user_info\":{\"auth\":0}}"
                : "{\"user_info\":{\"auth\":1,\"username\":\"" + account[0] + "\",\"status\":\"" + account[2]
                + "\",\"exp_date\":" + (account[3].equals("-") ? "null" : "\"" + TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(Long.parseLong(account[3]))) + "\"")
                + ",\"active_cons\":\"0\",\"max_connections\":\"" + account[4] + "\"}}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] playlist(String host, String[] account, boolean hls) {
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (String[] c : channels) {
            m3u.append("#EXTINF:-1 tvg-id=\"").append(c[1].equals("-") ? "" : c[1]).append("\" tvg-name=\"").append(c[5])
                    .append("\" tvg-logo=\"").append(c[3].equals("1") ? host + "logos/" + c[0] + ".png" : "")
                    .append("\" group-title=\"").append(c[4]).append("\",").append(c[5]).append('\n')
                    .append(host).append(hls ? "live/" : "").append(account[0]).append('/').append(account[1]).append('/')
                    .append(c[0]).append(hls ? ".m3u8" : "").append('\n');
        }
        return m3u.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Half-hour programmes from three hours ago to six hours ahead, so one is always airing. */
    private static byte[] guide() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        SimpleDateFormat label = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        label.setTimeZone(TimeZone.getTimeZone("UTC"));
        long first = System.currentTimeMillis() / SLOT * SLOT - 6 * SLOT;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n");
        for (String[] c : channels) {
            if (c[1].equals("-")) {
                continue;
            }
            for (long start = first; start < first + 18 * SLOT; start += SLOT) {
                // Each programme is a made-up half-hour slot titled with the channel name and
                // start time, not a real schedule as a live provider's guide would give.
                xml.append("<programme start=\"").append(format.format(new Date(start))).append("\" stop=\"")
                        .append(format.format(new Date(start + SLOT))).append("\" channel=\"").append(c[1]).append("\">")
                        .append("<title>").append(c[5]).append(" at ").append(label.format(new Date(start))).append(" UTC</title>")
                        .append("<desc>").append(c[4]).append(" programme on ").append(c[5]).append(".</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Archive bytes for start (yyyy-M-d:H-m, UTC) and duration in minutes; 404 without an archive. */
    private static void timeshift(HttpExchange exchange, Map<String, String> query) throws IOException {
        String[] channel = channel(String.valueOf(query.get("stream")).replaceAll("\\..*", ""));
        if (!String.valueOf(query.get("start")).matches("\\d{4}-\\d{1,2}-\\d{1,2}:\\d{1,2}-\\d{1,2}")
                || !String.valueOf(query.get("duration")).matches("[1-9]\\d*")) {
            send(exchange, 400, "text/plain", "Bad start or duration".getBytes(StandardCharsets.UTF_8));
        } else if (channel == null || !channel[2].equals("1")) {
            send(exchange, 404, "text/plain", "No archive".getBytes(StandardCharsets.UTF_8));
        } else {
            // The duration is only checked. The body is always the same 64 packets (12032 bytes)
            // seeded from the channel id and start, however long the requested span, where a real
            // archive returns that span of recording.
            send(exchange, 200, "video/mp2t", transportStream(channel[0] + query.get("start")));
        }
    }

    /** USER/PASS/ID (MPEG-TS) or live/USER/PASS/ID.m3u8 (HLS playlist of the same stream). */
    private static void live(HttpExchange exchange, String[] segments) throws IOException {
        String last = segments[segments.length - 1];
        String[] channel = channel(last.replace(".m3u8", ""));
        if (channel == null) {
            send(exchange, 404, "text/plain", "No such stream".getBytes(StandardCharsets.UTF_8));
        } else if (last.endsWith(".m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + channel[0] + ".ts\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "video/mp2t", transportStream(channel[0]));
        }
    }

    /** 188-byte packets with the sync byte, filled from the seed. */
    private static byte[] transportStream(String seed) {
        byte[] stream = new byte[188 * 64];
        for (int i = 0; i < stream.length; i++) {
            // Only the 0x47 sync byte at the start of each 188-byte packet follows MPEG-TS. The
            // rest repeats the seed's characters, so the stream holds no decodable video, unlike a
            // real provider's.
            stream[i] = i % 188 == 0 ? 0x47 : (byte) seed.charAt(i % seed.length());
        }
        return stream;
    }

    /** A 32x32 PNG in a colour of the channel's own. */
    private static byte[] logo(String id) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((Integer.parseInt(id) % 7) / 7f, 0.6f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
