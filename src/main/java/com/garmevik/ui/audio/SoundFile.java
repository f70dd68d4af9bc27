package com.garmevik.ui.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A voice recording read into memory: 16-bit PCM samples (channels interleaved) with their sample
 * rate. Reads the RIFF/WAVE files that WaveCanvas writes (PCM 16 bit, any rate and channel count).
 */
public class SoundFile {

    /** Told how far reading has come (0..1); returning false stops reading. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private int sampleRate;
    private int channels;
    private short[] samples;

    private SoundFile() {
    }

    /**
     * Reads the file. Gives null when it is missing, is not 16-bit PCM WAVE, holds no samples, or
     * the listener stopped the reading.
     */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File f = new File(path);
        if (!f.isFile() || f.length() < 12) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        if (!soundFile.readWave(readAll(f), listener)) {
            return null;
        }
        return soundFile;
    }

    private static byte[] readAll(File f) throws IOException {
        byte[] data = new byte[(int) f.length()];
        InputStream in = new FileInputStream(f);
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            if (off < data.length) {
                byte[] cut = new byte[off];
                System.arraycopy(data, 0, cut, 0, off);
                data = cut;
            }
        } finally {
            in.close();
        }
        return data;
    }

    private boolean readWave(byte[] data, ProgressListener listener) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !"RIFF".equals(tag(data, 0)) || !"WAVE".equals(tag(data, 8))) {
            return false;
        }
        int format = 0;
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= data.length) {
            String id = tag(data, pos);
            int size = buf.getInt(pos + 4);
            int body = pos + 8;
            if ("fmt ".equals(id) && body + 16 <= data.length) {
                format = buf.getShort(body);
                channels = buf.getShort(body + 2);
                sampleRate = buf.getInt(body + 4);
                bits = buf.getShort(body + 14);
            } else if ("data".equals(id)) {
                if (format != 1 || bits != 16 || channels <= 0 || sampleRate <= 0) {
                    return false;
                }
                // The size in the header may be missing or too large when the recording was cut
                // short; what is in the file decides.
                int available = data.length - body;
                int bytes = size <= 0 || size > available ? available : size;
                int count = bytes / 2;
                count -= count % channels;
                if (count <= 0) {
                    return false;
                }
                samples = new short[count];
                int step = Math.max(1, count / 100);
                for (int i = 0; i < count; i++) {
                    samples[i] = buf.getShort(body + 2 * i);
                    if (listener != null && i % step == 0
                            && !listener.reportProgress((double) i / count)) {
                        return false;
                    }
                }
                return true;
            }
            if (size < 0) {
                return false;
            }
            // Chunks are padded to an even length.
            pos = body + size + (size & 1);
        }
        return false;
    }

    private static String tag(byte[] data, int pos) {
        if (pos + 4 > data.length) {
            return "";
        }
        return new String(new char[]{(char) data[pos], (char) data[pos + 1], (char) data[pos + 2], (char) data[pos + 3]});
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Samples of all channels, interleaved. */
    public short[] getSamples() {
        return samples;
    }

    /** Samples per channel. */
    public int getNumSamples() {
        return samples.length / channels;
    }

    /** Length of the recording in milliseconds. */
    public int getDurationMs() {
        return (int) (getNumSamples() * 1000L / sampleRate);
    }
}
