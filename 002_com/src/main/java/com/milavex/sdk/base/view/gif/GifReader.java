package com.milavex.sdk.base.view.gif;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the block structure of a GIF (87a or 89a): the logical screen, the colour tables, each
 * image with its graphic control (delay, transparency, disposal) and the NETSCAPE2.0 loop count.
 * Image data is not decompressed here; each frame keeps the offset of its LZW sub-blocks.
 */
public class GifReader {
    static final int DISPOSE_BACKGROUND = 2;
    static final int DISPOSE_PREVIOUS = 3;
    /** No loop extension: the animation plays once. */
    static final int LOOP_NONE = -1;

    static final class Frame {
        int x;
        int y;
        int width;
        int height;
        boolean interlaced;
        int[] colorTable;
        int transparentIndex = -1;
        int disposal;
        /** Milliseconds; an image with no graphic control plays as one with a delay of 0. */
        int delay = 100;
        int codeSize;
        /** Offset of the first sub-block of LZW data. */
        int dataStart;
    }

    byte[] data;
    int width;
    int height;
    /** 0 repeats forever, N repeats N more times after the first pass. */
    int loopCount = LOOP_NONE;
    List<Frame> frames = new ArrayList<>();
    private int pos;

    /** Throws when the bytes are not a complete GIF with at least one image. */
    void read(byte[] bytes) throws IOException {
        data = bytes;
        frames = new ArrayList<>();
        loopCount = LOOP_NONE;
        String signature = new String(bytes, 0, Math.min(6, bytes.length), "US-ASCII");
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            throw new IOException("not a GIF");
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        readShort(); // background colour index and pixel aspect ratio
        int[] globalTable = (packed & 0x80) != 0 ? readColorTable(packed & 7) : null;
        if (width == 0 || height == 0) {
            throw new IOException("empty logical screen");
        }

        Frame control = new Frame();
        while (true) {
            int block = readByte();
            if (block == 0x3B) {
                break;
            } else if (block == 0x21) {
                int label = readByte();
                if (label == 0xF9) {
                    readControl(control);
                } else if (label == 0xFF) {
                    readApplication();
                } else {
                    skipSubBlocks();
                }
            } else if (block == 0x2C) {
                Frame frame = control;
                control = new Frame();
                frame.x = readShort();
                frame.y = readShort();
                frame.width = readShort();
                frame.height = readShort();
                if (frame.x + frame.width > width || frame.y + frame.height > height) {
                    throw new IOException("image outside the logical screen");
                }
                int imagePacked = readByte();
                frame.interlaced = (imagePacked & 0x40) != 0;
                frame.colorTable = (imagePacked & 0x80) != 0 ? readColorTable(imagePacked & 7) : globalTable;
                if (frame.colorTable == null) {
                    throw new IOException("image without a colour table");
                }
                frame.codeSize = readByte();
                if (frame.codeSize < 2 || frame.codeSize > 8) {
                    throw new IOException("bad LZW code size " + frame.codeSize);
                }
                frame.dataStart = pos;
                skipSubBlocks();
                frames.add(frame);
            } else {
                throw new IOException("unknown block 0x" + Integer.toHexString(block) + " at " + (pos - 1));
            }
        }
        if (frames.isEmpty()) {
            throw new IOException("no image");
        }
    }

    private void readControl(Frame control) throws IOException {
        int size = readByte();
        int start = pos;
        int packed = readByte();
        control.disposal = (packed >> 2) & 7;
        int delay = readShort() * 10;
        // As browsers do, a delay under 20 ms plays at 100 ms.
        control.delay = delay < 20 ? 100 : delay;
        int transparent = readByte();
        control.transparentIndex = (packed & 1) != 0 ? transparent : -1;
        pos = start + size;
        skipSubBlocks();
    }

    private void readApplication() throws IOException {
        int size = readByte();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < size; i++) {
            id.append((char) readByte());
        }
        boolean loopExtension = id.toString().equals("NETSCAPE2.0") || id.toString().equals("ANIMEXTS1.0");
        int length;
        while ((length = readByte()) != 0) {
            int start = pos;
            if (loopExtension && length >= 3 && (readByte() & 7) == 1) {
                loopCount = readShort();
            }
            pos = start + length;
        }
    }

    private int[] readColorTable(int sizeBits) throws IOException {
        int count = 2 << sizeBits;
        // 256 entries so any index is safe; entries past the table stay transparent.
        int[] table = new int[256];
        for (int i = 0; i < count; i++) {
            table[i] = 0xFF000000 | readByte() << 16 | readByte() << 8 | readByte();
        }
        return table;
    }

    private void skipSubBlocks() throws IOException {
        int length;
        while ((length = readByte()) != 0) {
            pos += length;
        }
    }

    private int readByte() throws IOException {
        if (pos >= data.length) {
            throw new EOFException("GIF ends at " + pos);
        }
        return data[pos++] & 0xFF;
    }

    private int readShort() throws IOException {
        return readByte() | readByte() << 8;
    }
}
