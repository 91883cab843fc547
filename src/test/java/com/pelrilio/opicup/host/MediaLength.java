package com.pelrilio.opicup.host;

import com.pelrilio.opicup.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's lengths of the media that the MediaPlayer is told of: a WAV lasts as long as its
 * samples, counted from its header, whether the local server (string google_api_host) serves it,
 * it lies in a local file, or the app hands it over by file descriptor; any other medium, or an
 * address there that serves no WAV, lasts 1500 ms.
 */
public final class MediaLength {
    private static final int FIXED = 1500;
    /** The lengths of the media handed over by file descriptor, under the names the player knows them by. */
    private static final Map<String, Integer> BY_DESCRIPTOR = new HashMap<>();

    private MediaLength() {
    }

    /** From now on a medium handed over by file descriptor is read where it starts, to know its length. */
    static void readDescriptors() {
        BY_DESCRIPTOR.clear();
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String name = fd + "@" + offset;
            try {
                // The app's descriptor stays open: the channel reads at a place of its own and isn't closed.
                FileChannel channel = new FileInputStream(fd).getChannel();
                ByteBuffer wav = ByteBuffer.allocate((int) Math.max(0, channel.size() - offset));
                channel.read(wav, offset);
                BY_DESCRIPTOR.put(name, length(wav.array()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return name;
        });
    }

    /** The address or path that the player was given. */
    static String address(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int of(DataSource source) {
        String address = address(source);
        try {
            if (BY_DESCRIPTOR.containsKey(address)) {
                return BY_DESCRIPTOR.get(address);
            }
            if (new File(address).isFile()) {
                return length(Files.readAllBytes(new File(address).toPath()));
            }
            if (!address.startsWith(RuntimeEnvironment.getApplication().getString(R.string.google_api_host) + "/")) {
                return FIXED;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            if (connection.getResponseCode() != 200) {
                return FIXED;
            }
            try (InputStream in = connection.getInputStream()) {
                return length(in.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int length(byte[] wav) {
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
