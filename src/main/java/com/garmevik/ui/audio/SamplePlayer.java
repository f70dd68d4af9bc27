package com.garmevik.ui.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the samples of a SoundFile through an AudioTrack, from a position chosen with seekTo.
 * The completion listener is called on the main thread when the last sample has been played.
 */
public class SamplePlayer {

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final short[] samples;
    private final int sampleRate;
    private final int channels;
    private final int numFrames;
    private final int bufferFrames;
    private final AudioTrack audioTrack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Frame the current (or next) playing starts from. */
    private int playbackStart;
    private Thread playThread;
    private volatile boolean keepPlaying;
    private OnCompletionListener listener;

    public SamplePlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        numFrames = soundFile.getNumSamples();
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBytes = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // At least a tenth of a second of sound in the track's buffer.
        int bytes = Math.max(minBytes, sampleRate * channels * 2 / 10);
        bufferFrames = bytes / (2 * channels);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferFrames * channels * 2, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        }, mainHandler);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    private boolean isPaused() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    /** Plays from the position set by seekTo (the start at first). */
    public synchronized void start() {
        if (isPlaying()) {
            return;
        }
        if (isPaused()) {
            // Resume: the writer thread is still waiting to hand over the rest.
            audioTrack.play();
            return;
        }
        // Nothing to play, or no audio output could be opened.
        if (playbackStart >= numFrames || audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            return;
        }
        keepPlaying = true;
        audioTrack.flush();
        // The marker counts frames played since this start; it fires on the last one.
        audioTrack.setNotificationMarkerPosition(Math.max(1, numFrames - playbackStart - 1));
        audioTrack.play();
        final int from = playbackStart * channels;
        playThread = new Thread("SamplePlayer") {
            @Override
            public void run() {
                int pos = from;
                int chunk = bufferFrames * channels;
                while (keepPlaying && pos < samples.length) {
                    int n = Math.min(chunk, samples.length - pos);
                    int written = audioTrack.write(samples, pos, n);
                    if (written <= 0) {
                        break;
                    }
                    pos += written;
                }
            }
        };
        playThread.start();
    }

    public synchronized void pause() {
        if (isPlaying()) {
            audioTrack.pause();
        }
    }

    /** Stops and keeps the position where the sound was. */
    public synchronized void stop() {
        if (!isPlaying() && !isPaused()) {
            return;
        }
        playbackStart = Math.min(numFrames, playbackStart + audioTrack.getPlaybackHeadPosition());
        keepPlaying = false;
        audioTrack.pause();
        audioTrack.stop();
        audioTrack.flush();
        if (playThread != null) {
            try {
                playThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            playThread = null;
        }
    }

    /** Moves to msec; keeps playing from there when it was playing. */
    public synchronized void seekTo(int msec) {
        boolean wasPlaying = isPlaying();
        stop();
        long frame = (long) msec * sampleRate / 1000;
        playbackStart = (int) Math.max(0, Math.min(numFrames, frame));
        if (wasPlaying) {
            start();
        }
    }

    /** Stops and frees the audio track; the player is not used after this. */
    public synchronized void release() {
        stop();
        audioTrack.release();
    }

    /** Position in milliseconds. */
    public int getCurrentPosition() {
        long frame = playbackStart;
        if (isPlaying() || isPaused()) {
            frame += audioTrack.getPlaybackHeadPosition();
        }
        return (int) (Math.min(frame, numFrames) * 1000L / sampleRate);
    }

}
