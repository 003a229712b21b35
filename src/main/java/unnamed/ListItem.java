/*
 * Timeline entry contract: a time in epoch milliseconds for sorting and grouping, and a display
 * name.
 */
package unnamed;

/**
 * An entry of the timeline: when it was made, and the name it shows under.
 */
public interface ListItem {
    long getTime();

    String getName();
}
