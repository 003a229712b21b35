/*
 * Plain holder of a recycle bin entry's name and file path.
 */
package unnamed;

/**
 * A recycle bin entry, filled by Gson from the stored JSON list.
 */
public class FileEntry {
    public String name;
    public String path;
}
