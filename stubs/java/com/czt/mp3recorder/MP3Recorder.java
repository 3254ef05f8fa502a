package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the czt MP3Recorder library: the subset this app calls. A plain stand-in, not rebuilt:
 * a microphone that hears silence. start() begins recording; stop() writes the file as silent MP3 frames
 * (MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono; 104 bytes per 26.1 ms frame): one frame plus one for
 * each 26.1 ms recorded, timed with SystemClock.elapsedRealtime().
 */
public class MP3Recorder {
    private static final int FRAME_BYTES = 104;
    private static final int FRAME_SAMPLES = 1152;
    private static final int SAMPLE_RATE = 44100;

    private final File file;
    private long startTime = -1;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /** The microphone's current amplitude: always 0, the stand-in hears silence. */
    public int getVolume() {
        return 0;
    }

    public void stop() {
        if (startTime < 0) {
            return;
        }
        long ms = SystemClock.elapsedRealtime() - startTime;
        startTime = -1;
        long frames = 1 + ms * SAMPLE_RATE / FRAME_SAMPLES / 1000;
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
