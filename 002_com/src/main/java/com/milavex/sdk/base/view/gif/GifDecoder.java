package com.milavex.sdk.base.view.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plays the frames that a {@link GifReader} finds: advance() moves to the next frame (counting
 * passes against the loop count), getNextFrame() decompresses it onto the screen left by the
 * frames before it and returns that screen as a new bitmap, getNextDelay() tells how long it shows.
 */
public class GifDecoder {
    private static final int MAX_CODES = 4096;

    private final GifReader reader;
    // Set once read succeeds; the worker thread may call advance before that and finds no frames.
    private volatile List<GifReader.Frame> frames = Collections.emptyList();
    private int framePointer = -1;
    private int loopIndex;
    private int[] screen;
    private int[] saved;
    private byte[] indices;
    private GifReader.Frame previous;

    public GifDecoder(GifReader reader) {
        this.reader = reader;
    }

    /** Throws when the bytes are not a GIF the reader can parse. */
    public void read(byte[] bytes) throws IOException {
        reader.read(bytes);
        // Allocated here so that a screen too large fails in the caller's try.
        screen = new int[Math.multiplyExact(reader.width, reader.height)];
        saved = new int[screen.length];
        framePointer = -1;
        loopIndex = 0;
        previous = null;
        frames = reader.frames;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** Index -1 puts the decoder before the first frame of a new pass. */
    public boolean setFrameIndex(int index) {
        if (index < -1 || index >= frames.size()) {
            return false;
        }
        framePointer = index;
        loopIndex = 0;
        previous = null;
        return true;
    }

    /** Moves to the next frame; returns whether another frame follows it. */
    public boolean advance() {
        int count = frames.size();
        if (count == 0) {
            return false;
        }
        framePointer++;
        if (framePointer >= count) {
            framePointer = 0;
            loopIndex++;
        }
        return framePointer < count - 1 || reader.loopCount == 0 || loopIndex < reader.loopCount;
    }

    /** Milliseconds the current frame shows. */
    public int getNextDelay() {
        List<GifReader.Frame> list = frames;
        return framePointer < 0 || framePointer >= list.size() ? 0 : list.get(framePointer).delay;
    }

    /** Composes the current frame; corrupt image data throws IllegalArgumentException. */
    public Bitmap getNextFrame() {
        List<GifReader.Frame> list = frames;
        if (framePointer < 0 || framePointer >= list.size()) {
            return null;
        }
        GifReader.Frame frame = list.get(framePointer);
        int width = reader.width;
        if (framePointer == 0 || previous == null) {
            Arrays.fill(screen, 0);
        } else if (previous.disposal == GifReader.DISPOSE_BACKGROUND) {
            // The background is drawn as transparent, as browsers do.
            fill(previous, 0);
        } else if (previous.disposal == GifReader.DISPOSE_PREVIOUS) {
            System.arraycopy(saved, 0, screen, 0, screen.length);
        }
        if (frame.disposal == GifReader.DISPOSE_PREVIOUS) {
            System.arraycopy(screen, 0, saved, 0, screen.length);
        }
        previous = frame;

        int count = frame.width * frame.height;
        if (indices == null || indices.length < count) {
            indices = new byte[count];
        }
        int decoded = decompress(frame, count);
        for (int row = 0; row < frame.height; row++) {
            int y = frame.y + (frame.interlaced ? interlacedRow(row, frame.height) : row);
            for (int col = 0; col < frame.width; col++) {
                int i = row * frame.width + col;
                int index = indices[i] & 0xFF;
                // Pixels missing from a short data stream stay as they were.
                if (i < decoded && index != frame.transparentIndex) {
                    screen[y * width + frame.x + col] = frame.colorTable[index];
                }
            }
        }
        return Bitmap.createBitmap(screen, width, reader.height, Bitmap.Config.ARGB_8888);
    }

    private void fill(GifReader.Frame area, int color) {
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                screen[y * reader.width + x] = color;
            }
        }
    }

    /** Interlaced images store rows 0, 8, 16.. then 4, 12.. then 2, 6.. then 1, 3.. */
    private static int interlacedRow(int row, int height) {
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            int rows = (height - starts[pass] + steps[pass] - 1) / steps[pass];
            if (row < rows) {
                return starts[pass] + row * steps[pass];
            }
            row -= rows;
        }
        return row;
    }

    /** Decompresses the frame's LZW data into indices; returns how many pixels it held. */
    private int decompress(GifReader.Frame frame, int count) {
        byte[] data = reader.data;
        int clear = 1 << frame.codeSize;
        int end = clear + 1;
        int codeSize = frame.codeSize + 1;
        int next = clear + 2;
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] stack = new byte[MAX_CODES + 1];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int pos = frame.dataStart;
        int blockLeft = 0;
        int bits = 0;
        int buffer = 0;
        int old = -1;
        int first = 0;
        int n = 0;
        while (n < count) {
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = data[pos++] & 0xFF;
                    if (blockLeft == 0) {
                        return n;
                    }
                }
                buffer |= (data[pos++] & 0xFF) << bits;
                bits += 8;
                blockLeft--;
            }
            int code = buffer & ((1 << codeSize) - 1);
            buffer >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = frame.codeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                return n;
            }
            if (old == -1) {
                if (code > clear) {
                    throw new IllegalArgumentException("LZW code " + code + " before any string");
                }
                indices[n++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int in = code;
            int top = 0;
            if (code >= next) {
                if (code > next) {
                    throw new IllegalArgumentException("LZW code " + code + " past table end " + next);
                }
                stack[top++] = (byte) first;
                code = old;
            }
            while (code > end) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;
            if (next < MAX_CODES) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                if (next == 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            }
            old = in;
            while (top > 0 && n < count) {
                indices[n++] = stack[--top];
            }
        }
        return n;
    }
}
