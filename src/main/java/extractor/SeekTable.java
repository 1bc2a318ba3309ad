package extractor;

/**
 * A seek table: fpos[i] is the file position of entry i and vlens[i] its length.
 */
public final class SeekTable {
    public final long[] fpos;
    public final long[] vlens;

    public SeekTable(long[] fpos, long[] vlens) {
        this.fpos = fpos;
        this.vlens = vlens;
    }
}
