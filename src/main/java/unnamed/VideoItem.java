/*
 * Mutable holder that VideoLoader fills field by field; dateTaken and numericName are boxed Long
 * values.
 */
package unnamed;

/**
 * One video: its name, path, date taken, size and the number in its name.
 */
public class VideoItem {
    public String name;
    public String path;
    public Long dateTaken;
    public long size;
    /** The first run of digits in the name as a number, 0 when there is none. */
    public Long numericName;
}
