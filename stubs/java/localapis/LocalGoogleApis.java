/* Stand-in for Google's two REST endpoints that the app calls, Cloud Text-to-Speech
 * (POST /v1/text:synthesize) and Cloud Vision text detection (POST /v1/images:annotate): a local
 * HTTP server on 127.0.0.1:8179 (the string resource google_api_host) in the same request and
 * response shapes. Speech is made by Debian's espeak-ng and always comes back as WAV (what Google
 * gives for LINEAR16), whatever audioEncoding asks; text is read by Debian's tesseract-ocr. The key
 * is not checked. It also serves the media addresses that the backend replacement (stubs/java/backend,
 * in the same process) gives: a GET of tts/<id>.<ext> answers a WAV that speaks that item's own text
 * at its speed, and speech/<aid>.wav the WAV that the user sent as that answer (backend.Media says
 * which); another path, or an item that the backend doesn't hold, is not found. */
package localapis;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.Media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Locale;

public final class LocalGoogleApis {
    public static final int PORT = 8179;
    private static volatile HttpServer server;
    private static boolean waiting;

    private LocalGoogleApis() {}

    /**
     * Starts the server once; later calls do nothing. While another process serves the port, a
     * daemon thread waits and takes the port over when that process lets it go.
     */
    public static synchronized void start() {
        if (server != null || waiting) return;
        if (bind()) return;
        System.err.println("LocalGoogleApis: port " + PORT + " is already served; taking it over when it is free");
        waiting = true;
        Thread t = new Thread(() -> {
            while (!bind()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static boolean bind() {
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.createContext("/", LocalGoogleApis::handle);
        // The dispatcher thread takes its daemon status from the thread that starts it.
        Thread t = new Thread(s::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        return true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && path.equals("/v1/text:synthesize")) {
                reply = synthesize(JsonParser.parseString(body(ex)).getAsJsonObject());
            } else if (post && path.equals("/v1/images:annotate")) {
                reply = annotate(JsonParser.parseString(body(ex)).getAsJsonObject());
            } else if ("GET".equals(ex.getRequestMethod()) && (reply = media(path)) != null) {
                type = "audio/wav";
            } else {
                status = 404;
                reply = error(404, "Not found: " + path);
            }
        } catch (UncheckedIOException e) {
            status = 500;
            reply = error(500, "Internal: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error(400, "Invalid request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply);
        }
    }

    /** The WAV at a media address: a spoken item (tts/<id>.<ext>) or an answer (speech/<aid>.wav); else null. */
    private static byte[] media(String path) {
        String[] parts = path.split("/");
        if (parts.length != 3 || !parts[0].isEmpty()) return null;
        String id = parts[2].replaceAll("\\.[^.]*$", "");
        if (parts[1].equals("tts")) {
            Media.Spoken item = Media.spoken(id);
            return item == null ? null : speak(item.text, item.speed, "en-us");
        }
        return parts[1].equals("speech") && parts[2].endsWith(".wav") ? Media.recording(id) : null;
    }

    /** {input:{text}, audioConfig:{speakingRate}, voice:{languageCode}} to {audioContent: base64 WAV}. */
    private static byte[] synthesize(JsonObject req) {
        String text = req.getAsJsonObject("input").get("text").getAsString();
        JsonObject audio = req.getAsJsonObject("audioConfig");
        float rate = audio != null && audio.has("speakingRate") ? audio.get("speakingRate").getAsFloat() : 1f;
        JsonObject voice = req.getAsJsonObject("voice");
        String lang = voice != null && voice.has("languageCode")
                ? voice.get("languageCode").getAsString().toLowerCase(Locale.ROOT) : "en-us";
        JsonObject out = new JsonObject();
        out.addProperty("audioContent", Base64.getEncoder().encodeToString(speak(text, rate, lang)));
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * {requests: {image:{content}} or [...]} to {responses:[{textAnnotations:[{description: all
     * text}, {description: word}...]}]}; a picture without text gives an empty response, as Vision does.
     */
    private static byte[] annotate(JsonObject req) {
        JsonElement requests = req.get("requests");
        JsonArray list = requests.isJsonArray() ? requests.getAsJsonArray() : new JsonArray();
        if (!requests.isJsonArray()) list.add(requests);
        JsonArray responses = new JsonArray();
        for (JsonElement r : list) {
            String content = r.getAsJsonObject().getAsJsonObject("image").get("content").getAsString();
            String text = ocr(Base64.getMimeDecoder().decode(content)).replaceAll("\\s+$", "");
            JsonObject response = new JsonObject();
            if (!text.isEmpty()) {
                JsonArray annotations = new JsonArray();
                annotations.add(annotation(text + "\n"));
                for (String word : text.trim().split("\\s+")) annotations.add(annotation(word));
                response.add("textAnnotations", annotations);
            }
            responses.add(response);
        }
        JsonObject out = new JsonObject();
        out.add("responses", responses);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject annotation(String description) {
        JsonObject a = new JsonObject();
        a.addProperty("description", description);
        return a;
    }

    /** espeak-ng at 175 words a minute times the rate (its range is 80 to 450). */
    private static byte[] speak(String text, float rate, String lang) {
        int wpm = Math.max(80, Math.min(450, Math.round(175 * rate)));
        Path wav = null;
        try {
            wav = Files.createTempFile("localapis", ".wav");
            run(text.getBytes(StandardCharsets.UTF_8), "espeak-ng", "-v", lang, "-s", String.valueOf(wpm),
                    "-w", wav.toString(), "--stdin");
            return Files.readAllBytes(wav);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (wav != null) wav.toFile().delete();
        }
    }

    private static String ocr(byte[] image) {
        Path in = null;
        try {
            in = Files.createTempFile("localapis", ".img");
            Files.write(in, image);
            return new String(run(new byte[0], "tesseract", in.toString(), "stdout", "-l", "eng"),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (in != null) in.toFile().delete();
        }
    }

    /** Runs a command with the given input and returns its output; a failure is an IOException. */
    private static byte[] run(byte[] input, String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream os = p.getOutputStream()) {
            os.write(input);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        try {
            if (p.waitFor() != 0) throw new IOException(command[0] + " failed");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static byte[] error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }
}
