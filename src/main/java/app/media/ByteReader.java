package app.media;

/**
 * Reads big-endian values from a byte array; position is the index of the next byte to read.
 */
public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public void skip(int count) {
        if (count < 0 || position + count > data.length) {
            throw new IndexOutOfBoundsException("skip " + count + " at " + position + " of " + data.length);
        }
        position += count;
    }

    public int readInt() {
        return (data[position++] & 255) << 24 | (data[position++] & 255) << 16
                | (data[position++] & 255) << 8 | data[position++] & 255;
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }
}
