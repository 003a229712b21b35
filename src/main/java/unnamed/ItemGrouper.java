/*
 * Keeps grouping state in static fields shared by all callers. group sorts a copy of the entries
 * newest first and buckets them under formatted labels. prepare flattens the buckets into rows,
 * and finish drops them. group must run before prepare, and again after finish.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups the timeline's entries, newest first, and turns the groups into the rows it shows: each
 * group's label, then the names of its entries.
 */
public class ItemGrouper {
    private static Map<String, List<ListItem>> groups;
    /** The rows built by the last prepare(). */
    public static List<String> rows = new ArrayList<>();

    public static void group(List<ListItem> items, GroupMode mode) {
        List<ListItem> sorted = new ArrayList<>(items);
        // The comparator puts b before a when b's time is larger, so times 100 and 200 come out as
        // 200, 100. Equal times keep their input order because List.sort is stable.
        sorted.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        SimpleDateFormat format = new SimpleDateFormat(mode.labelPattern, Locale.US);
        // LinkedHashMap keeps labels in first-seen order, which after the sort puts the newest
        // month first. Labels are formatted in US English.
        groups = new LinkedHashMap<>();
        for (ListItem item : sorted) {
            String label = format.format(new Date(item.getTime()));
            groups.computeIfAbsent(label, key -> new ArrayList<>()).add(item);
        }
    }

    public static List<String> prepare() {
        // A fresh list is built each time, so a caller still holding the previous rows sees them
        // unchanged.
        rows = new ArrayList<>();
        for (Map.Entry<String, List<ListItem>> group : groups.entrySet()) {
            rows.add(group.getKey());
            for (ListItem item : group.getValue()) {
                rows.add(item.getName());
            }
        }
        return rows;
    }

    public static void finish() {
        groups = null;
    }
}
