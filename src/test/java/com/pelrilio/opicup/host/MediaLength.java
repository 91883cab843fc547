package com.pelrilio.opicup.host;

import com.pelrilio.opicup.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The host's lengths of the media that the MediaPlayer is told of: a WAV that the local server
 * (string google_api_host) serves lasts as long as its samples, fetched and counted from its header;
 * any other medium, or an address there that serves no WAV, lasts 1500 ms.
 */
final class MediaLength {
    private static final int FIXED = 1500;

    private MediaLength() {
    }

    static int of(DataSource source) {
        String address;
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            address = (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!address.startsWith(RuntimeEnvironment.getApplication().getString(R.string.google_api_host) + "/")) {
            return FIXED;
        }
        byte[] wav;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            if (connection.getResponseCode() != 200) {
                return FIXED;
            }
            try (InputStream in = connection.getInputStream()) {
                wav = in.readAllBytes();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (wav.length < 12 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            return FIXED;
        }
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        long bytesPerSecond = 0;
        for (long at = 12; at + 8 <= wav.length; ) {
            String chunk = new String(wav, (int) at, 4, StandardCharsets.US_ASCII);
            long size = b.getInt((int) at + 4) & 0xffffffffL;
            if (chunk.equals("fmt ") && at + 20 <= wav.length) {
                bytesPerSecond = b.getInt((int) at + 16) & 0xffffffffL;
            } else if (chunk.equals("data") && bytesPerSecond > 0) {
                // A recording cut short ends before the size that its header gives.
                return (int) (Math.min(size, wav.length - at - 8) * 1000 / bytesPerSecond);
            }
            at += 8 + size + (size & 1);
        }
        return FIXED;
    }
}
