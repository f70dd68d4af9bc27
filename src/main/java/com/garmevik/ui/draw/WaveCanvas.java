package com.garmevik.ui.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garmevik.ui.audio.Pcm2Wav;
import com.garmevik.ui.audio.WaveSurfaceView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Records from an AudioRecord until Stop and meanwhile draws the sound as a scrolling wave on a
 * SurfaceView, centred on baseLine. The samples go to "<path><audioName>.pcm" while recording;
 * at the end they are put into a WAVE file "<path><audioName>.mp3" (the name the inquiry screen
 * uploads and plays; the content is 16 kHz mono PCM WAVE, as Pcm2Wav writes it); once that is
 * written, the raw file is deleted and the callback gets a message with what = {@link #MSG_DONE}
 * and the file path.
 */
public class WaveCanvas {

    public static final int MSG_DONE = 1;

    /** Samples folded into one bar of the wave. */
    private static final int SAMPLES_PER_BAR = 200;
    /** Pixels from one bar to the next. */
    private static final int BAR_SPACING = 3;
    /** Shortest time between two redraws, in ms. */
    private static final long DRAW_INTERVAL = 40;

    /** Y of the middle line of the wave on the surface. */
    public int baseLine = 0;

    private volatile boolean isRecording;
    private Thread recordThread;
    private final Paint wavePaint = new Paint();

    public WaveCanvas() {
        wavePaint.setColor(Color.rgb(0x33, 0x96, 0xFB));
        wavePaint.setStrokeWidth(2);
        wavePaint.setAntiAlias(true);
    }

    public void Start(final AudioRecord audioRecord, final int recBufSize, final SurfaceView sfv,
                      final String audioName, final String path, final Handler.Callback callback) {
        isRecording = true;
        recordThread = new Thread("WaveCanvas") {
            @Override
            public void run() {
                record(audioRecord, recBufSize, sfv, audioName, path, callback);
            }
        };
        recordThread.start();
    }

    /** Ends the recording and waits (briefly) until the file is written. */
    public void Stop() {
        isRecording = false;
        Thread t = recordThread;
        if (t != null) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void record(AudioRecord audioRecord, int recBufSize, SurfaceView sfv, String audioName,
                        String path, final Handler.Callback callback) {
        String pcmPath = path + audioName + ".pcm";
        final String outPath = path + audioName + ".mp3";
        short[] buffer = new short[Math.max(recBufSize / 2, SAMPLES_PER_BAR)];
        int[] bars = new int[2048];
        int barCount = 0;
        int barPeak = 0;
        int barFill = 0;
        long lastDraw = 0;
        OutputStream out = null;
        byte[] bytes = new byte[buffer.length * 2];
        try {
            new File(path).mkdirs();
            out = new BufferedOutputStream(new FileOutputStream(pcmPath));
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
                while (isRecording) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        break;
                    }
                    for (int i = 0; i < n; i++) {
                        short s = buffer[i];
                        bytes[2 * i] = (byte) (s & 0xFF);
                        bytes[2 * i + 1] = (byte) ((s >> 8) & 0xFF);
                        int abs = Math.abs((int) s);
                        if (abs > barPeak) {
                            barPeak = abs;
                        }
                        if (++barFill == SAMPLES_PER_BAR) {
                            if (barCount == bars.length) {
                                bars = Arrays.copyOf(bars, bars.length * 2);
                            }
                            bars[barCount++] = barPeak;
                            barPeak = 0;
                            barFill = 0;
                        }
                    }
                    out.write(bytes, 0, n * 2);
                    long now = System.currentTimeMillis();
                    if (now - lastDraw >= DRAW_INTERVAL) {
                        lastDraw = now;
                        draw(sfv, bars, barCount);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // The microphone could not be opened (no permission or in use).
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                try {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        boolean converted = false;
        try {
            new Pcm2Wav().convertAudioFiles(pcmPath, outPath);
            converted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (converted) {
            new File(pcmPath).delete();
        }
        if (callback != null && converted) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = MSG_DONE;
                    msg.obj = outPath;
                    callback.handleMessage(msg);
                }
            });
        }
    }

    /** Draws the latest bars, the newest at the right edge. */
    private void draw(SurfaceView sfv, int[] bars, int barCount) {
        SurfaceHolder holder = sfv.getHolder();
        Canvas canvas;
        try {
            canvas = holder.lockCanvas();
        } catch (RuntimeException e) {
            return;
        }
        if (canvas == null) {
            return;
        }
        try {
            int height = sfv.getHeight();
            int base = baseLine > 0 ? baseLine : height / 2;
            int lineOff = 0;
            if (sfv instanceof WaveSurfaceView) {
                WaveSurfaceView wave = (WaveSurfaceView) sfv;
                lineOff = wave.getLine_off();
                wave.drawGrid(canvas, base);
            } else {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            // Half of the height the wave may use: from the middle to the nearer guide line.
            int maxHalf = Math.max(1, Math.min(base, height - base) - lineOff);
            int width = sfv.getWidth();
            int shown = Math.min(barCount, width / BAR_SPACING + 1);
            for (int i = 0; i < shown; i++) {
                int peak = bars[barCount - 1 - i];
                float half = Math.max(1f, peak / 32768f * maxHalf);
                float x = width - 1 - i * BAR_SPACING;
                canvas.drawLine(x, base - half, x, base + half, wavePaint);
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
