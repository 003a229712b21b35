/*
 * Immutable timeline entry. It pairs a time, which ItemGrouper sorts and labels by, with a display
 * name and a public path.
 */
package unnamed;

/**
 * A file on the timeline.
 */
public class FileItem implements ListItem {
    private final long time;
    private final String name;
    public final String path;

    public FileItem(long time, String name, String path) {
        this.time = time;
        this.name = name;
        this.path = path;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getName() {
        return name;
    }
}
