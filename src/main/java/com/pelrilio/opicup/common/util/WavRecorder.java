/*
 * Records the microphone as 16 kHz mono 16-bit PCM on whatever thread runs it. Samples stream into
 * the file behind a 44-byte placeholder. Once the thread is interrupted, the placeholder is
 * overwritten with the real WAV header. The header is built last because it needs the total data
 * length; header fills the little-endian RIFF fields through writeText and writeInt.
 */
package com.pelrilio.opicup.common.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into Download/OPIcUP/voice/&lt;fileName&gt; as a 16 kHz mono 16-bit WAV file,
 * from the start of its thread until that thread is interrupted; the header is completed then, so
 * the file is whole once the caller has joined the thread.
 */
public class WavRecorder implements Runnable {

    private static final int SAMPLE_RATE = 16000;

    private final String fileName;

    public WavRecorder(String fileName, Context context) {
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/OPIcUP/voice/");
        directory.mkdirs();
        // The buffer is at least SAMPLE_RATE / 5 = 3200 bytes, which is 100 ms at 32000 bytes a
        // second; the platform minimum wins when it is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try (RandomAccessFile out = new RandomAccessFile(new File(directory, fileName), "rw")) {
            // Cuts off any earlier take saved under the same name, so no old bytes trail the new
            // data.
            out.setLength(0);
            // Reserves the header's 44 bytes so the samples start at offset 44.
            out.write(new byte[44]);
            byte[] buffer = new byte[bufferSize];
            int dataLength = 0;
            audioRecord.startRecording();
            // The interrupt flag is checked only between reads, so the thread stops after the read
            // in progress returns.
            while (!Thread.currentThread().isInterrupted()) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    // As an int this counts up to about 18 hours of audio at 32000 bytes a second.
                    dataLength += read;
                }
            }
            out.seek(0);
            out.write(header(dataLength));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private static byte[] header(int dataLength) {
        byte[] header = new byte[44];
        writeText(header, 0, "RIFF");
        // The RIFF size is the file length minus 8: the 36 header bytes after it plus the data, so
        // one second of 32000 data bytes gives 32036.
        writeInt(header, 4, 36 + dataLength);
        writeText(header, 8, "WAVEfmt ");
        writeInt(header, 16, 16);
        // Offset 20 is the format (1 = PCM) and offset 22 is the channel count (1); the high bytes
        // stay 0 from the new array.
        header[20] = 1;
        header[22] = 1;
        writeInt(header, 24, SAMPLE_RATE);
        // The byte rate is 16000 samples times 2 bytes, which is 32000; block align 2 goes at
        // offset 32 and 16 bits per sample at offset 34.
        writeInt(header, 28, SAMPLE_RATE * 2);
        header[32] = 2;
        header[34] = 16;
        writeText(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeText(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            // Writes the least significant byte first, as WAV requires, so 16000 (0x3E80) is
            // stored as 0x80, 0x3E, 0, 0.
            target[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
