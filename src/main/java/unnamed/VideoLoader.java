/*
 * Queries the external video collection for path, name, size and date taken. Each row becomes a
 * VideoItem, with the first number in its name extracted by numberIn. A null cursor yields an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads every video that the device's MediaStore holds.
 */
public class VideoLoader {
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    public List<VideoItem> loadVideos() {
        List<VideoItem> videos = new ArrayList<>();
        // Cursor columns follow this order, so indices 0 to 3 below are DATA, DISPLAY_NAME, SIZE
        // and DATE_TAKEN. Reordering this array means changing those indices too.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};
        // There is no selection and no sort order, so every video comes back in the provider's
        // default order.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoItem video = new VideoItem();
                video.path = cursor.getString(0);
                video.name = cursor.getString(1);
                video.size = cursor.getLong(2);
                video.dateTaken = cursor.getLong(3);
                video.numericName = numberIn(video.name);
                videos.add(video);
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            cursor.close();
        }
        return videos;
    }

    /** The first run of digits in the name as a number, 0 when there is none. */
    public static Long numberIn(String name) {
        Matcher digits = DIGITS.matcher(name);
        // Only the first match counts: clip12_part3 gives 12 and intro gives 0. Leading zeros
        // drop, so 007 gives 7. A run too long for a long makes parseLong throw
        // NumberFormatException.
        return digits.find() ? Long.parseLong(digits.group()) : 0L;
    }
}
