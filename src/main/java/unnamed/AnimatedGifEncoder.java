package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated GIF (GIF89a) frame by frame: start on a stream, addFrame for each picture,
 * finish to close the file. Each frame gets its own 256-colour palette, made by median cut, and
 * its pixels are LZW-compressed as the format asks. Every frame has the first frame's size.
 */
public class AnimatedGifEncoder {

    private static final int PALETTE_SIZE = 256;
    /** Bits per channel of the colour histogram the palettes are cut from. */
    private static final int HIST_BITS = 5;

    private OutputStream out;
    private int width;
    private int height;
    private int delay = 0;
    private int repeat = -1;
    private boolean firstFrame = true;

    /**
     * How often the animation plays: 0 for ever, n for n times; -1, the default, writes no loop
     * block, so viewers play it once.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Time each following frame shows, in hundredths of a second (GIF's own unit).
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Starts a GIF on out. The header follows with the first frame, which gives the size.
     */
    public boolean start(OutputStream out) {
        this.out = out;
        firstFrame = true;
        try {
            writeString("GIF89a");
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Adds one frame. Returns false when the encoder is not started or writing fails.
     */
    public boolean addFrame(Bitmap frame) {
        if (out == null || frame == null) {
            return false;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
            }
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] palette = new byte[PALETTE_SIZE * 3];
            byte[] indexed = quantize(argb, palette);
            if (firstFrame) {
                writeScreenDescriptor();
                out.write(palette);
                if (repeat >= 0) {
                    writeLoopBlock();
                }
            }
            writeGraphicControl();
            writeImageDescriptor(!firstFrame);
            if (!firstFrame) {
                out.write(palette);
            }
            new LzwWriter(indexed).write(out);
            firstFrame = false;
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Writes the trailer and flushes. The stream stays open for its owner to close.
     */
    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        } finally {
            out = null;
        }
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries, 8 bits of colour resolution, not sorted.
        out.write(0x80 | 0x70 | 7);
        out.write(0);
        out.write(0);
    }

    /**
     * The Netscape application block that makes viewers loop the animation.
     */
    private void writeLoopBlock() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeGraphicControl() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // No transparency; the frame stays in place until the next one replaces it.
        out.write(0);
        writeShort(delay);
        out.write(0);
        out.write(0);
    }

    private void writeImageDescriptor(boolean localPalette) throws IOException {
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(localPalette ? 0x80 | 7 : 0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /**
     * Cuts a palette of at most 256 colours from the pixels' histogram and returns each pixel's
     * palette index. The box of the histogram with the most pixels is split at its weighted median
     * along its widest channel until there are 256 boxes or none can be split; each box's colour
     * is the mean of its pixels.
     */
    private static byte[] quantize(int[] argb, byte[] palette) {
        int shift = 8 - HIST_BITS;
        int[] histogram = new int[1 << (3 * HIST_BITS)];
        int[] bins = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int bin = (((c >> 16) & 0xff) >> shift) << (2 * HIST_BITS)
                    | (((c >> 8) & 0xff) >> shift) << HIST_BITS
                    | ((c & 0xff) >> shift);
            bins[i] = bin;
            histogram[bin]++;
        }
        int used = 0;
        for (int count : histogram) {
            if (count > 0) {
                used++;
            }
        }
        int[] colors = new int[used];
        int n = 0;
        for (int bin = 0; bin < histogram.length; bin++) {
            if (histogram[bin] > 0) {
                colors[n++] = bin;
            }
        }

        // Box b holds colors[boxFrom[b]] up to, not including, colors[boxTo[b]].
        int[] boxFrom = new int[PALETTE_SIZE];
        int[] boxTo = new int[PALETTE_SIZE];
        int boxes = 1;
        boxFrom[0] = 0;
        boxTo[0] = used;
        while (boxes < PALETTE_SIZE) {
            int best = -1;
            long bestCount = 0;
            for (int b = 0; b < boxes; b++) {
                if (boxTo[b] - boxFrom[b] < 2) {
                    continue;
                }
                long count = 0;
                for (int i = boxFrom[b]; i < boxTo[b]; i++) {
                    count += histogram[colors[i]];
                }
                if (count > bestCount) {
                    bestCount = count;
                    best = b;
                }
            }
            if (best < 0) {
                break;
            }
            int channel = widestChannel(colors, boxFrom[best], boxTo[best]);
            sortByChannel(colors, boxFrom[best], boxTo[best], channel);
            long half = bestCount / 2;
            long running = 0;
            int split = boxFrom[best] + 1;
            for (int i = boxFrom[best]; i < boxTo[best] - 1; i++) {
                running += histogram[colors[i]];
                split = i + 1;
                if (running >= half) {
                    break;
                }
            }
            boxFrom[boxes] = split;
            boxTo[boxes] = boxTo[best];
            boxTo[best] = split;
            boxes++;
        }

        int[] binToIndex = new int[histogram.length];
        for (int b = 0; b < boxes; b++) {
            long r = 0;
            long g = 0;
            long bl = 0;
            long count = 0;
            for (int i = boxFrom[b]; i < boxTo[b]; i++) {
                int bin = colors[i];
                int weight = histogram[bin];
                r += (long) channelValue(bin, 0) * weight;
                g += (long) channelValue(bin, 1) * weight;
                bl += (long) channelValue(bin, 2) * weight;
                count += weight;
                binToIndex[bin] = b;
            }
            if (count > 0) {
                palette[b * 3] = (byte) (r / count);
                palette[b * 3 + 1] = (byte) (g / count);
                palette[b * 3 + 2] = (byte) (bl / count);
            }
        }

        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            indexed[i] = (byte) binToIndex[bins[i]];
        }
        return indexed;
    }

    /**
     * The 8-bit value, at the middle of its histogram step, of channel 0 (red), 1 (green) or 2
     * (blue) of a histogram bin.
     */
    private static int channelValue(int bin, int channel) {
        int level = (bin >> ((2 - channel) * HIST_BITS)) & ((1 << HIST_BITS) - 1);
        return (level << (8 - HIST_BITS)) | (1 << (7 - HIST_BITS));
    }

    private static int widestChannel(int[] colors, int from, int to) {
        int widest = 0;
        int widestRange = -1;
        for (int channel = 0; channel < 3; channel++) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int i = from; i < to; i++) {
                int v = channelValue(colors[i], channel);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            if (max - min > widestRange) {
                widestRange = max - min;
                widest = channel;
            }
        }
        return widest;
    }

    private static void sortByChannel(int[] colors, int from, int to, int channel) {
        int bits = 3 * HIST_BITS;
        for (int i = from; i < to; i++) {
            colors[i] = channelValue(colors[i], channel) << bits | colors[i];
        }
        Arrays.sort(colors, from, to);
        for (int i = from; i < to; i++) {
            colors[i] &= (1 << bits) - 1;
        }
    }

    /**
     * GIF's variable-length LZW of one frame's 8-bit indexes: codes start at 9 bits and grow to
     * 12, a clear code restarts the table when it is full, and the codes are packed low bit first
     * into blocks of at most 255 bytes.
     */
    private static class LzwWriter {
        private static final int MAX_BITS = 12;
        private static final int MAX_CODES = 1 << MAX_BITS;
        /** Size of the string table's hash, a prime above 4096 with room to spare. */
        private static final int HASH_SIZE = 5003;
        private static final int HASH_SHIFT = 4;
        private static final int ROOT_BITS = 8;

        private final byte[] pixels;
        private final int[] hashKeys = new int[HASH_SIZE];
        private final int[] hashCodes = new int[HASH_SIZE];
        private final int clearCode = 1 << ROOT_BITS;
        private final int endCode = clearCode + 1;
        private int codeBits;
        private int maxCode;
        private int nextCode;
        private boolean clearPending;

        private int bitBuffer;
        private int bitCount;
        private final byte[] block = new byte[255];
        private int blockLength;

        LzwWriter(byte[] pixels) {
            this.pixels = pixels;
        }

        void write(OutputStream out) throws IOException {
            out.write(ROOT_BITS);
            codeBits = ROOT_BITS + 1;
            maxCode = (1 << codeBits) - 1;
            nextCode = clearCode + 2;
            clearHash();
            writeCode(clearCode, out);

            int prefix = pixels[0] & 0xff;
            outer:
            for (int p = 1; p < pixels.length; p++) {
                int c = pixels[p] & 0xff;
                int key = (c << MAX_BITS) + prefix;
                int i = (c << HASH_SHIFT) ^ prefix;
                if (hashKeys[i] == key) {
                    prefix = hashCodes[i];
                    continue;
                }
                if (hashKeys[i] >= 0) {
                    // Probes backwards by a step that depends on the slot until a match or a gap.
                    int step = i == 0 ? 1 : HASH_SIZE - i;
                    do {
                        i -= step;
                        if (i < 0) {
                            i += HASH_SIZE;
                        }
                        if (hashKeys[i] == key) {
                            prefix = hashCodes[i];
                            continue outer;
                        }
                    } while (hashKeys[i] >= 0);
                }
                writeCode(prefix, out);
                prefix = c;
                if (nextCode < MAX_CODES) {
                    hashCodes[i] = nextCode++;
                    hashKeys[i] = key;
                } else {
                    clearHash();
                    nextCode = clearCode + 2;
                    clearPending = true;
                    writeCode(clearCode, out);
                }
            }
            writeCode(prefix, out);
            writeCode(endCode, out);
            if (bitCount > 0) {
                addByte(bitBuffer & 0xff, out);
            }
            flushBlock(out);
            out.write(0);
        }

        private void clearHash() {
            Arrays.fill(hashKeys, -1);
        }

        /**
         * Appends a code at the current width, then widens the codes once the table has outgrown
         * them, or goes back to 9 bits after a clear.
         */
        private void writeCode(int code, OutputStream out) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += codeBits;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xff, out);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
            if (clearPending) {
                codeBits = ROOT_BITS + 1;
                maxCode = (1 << codeBits) - 1;
                clearPending = false;
            } else if (nextCode > maxCode && codeBits < MAX_BITS) {
                codeBits++;
                maxCode = codeBits == MAX_BITS ? MAX_CODES : (1 << codeBits) - 1;
            }
        }

        private void addByte(int b, OutputStream out) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == block.length) {
                flushBlock(out);
            }
        }

        private void flushBlock(OutputStream out) throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
