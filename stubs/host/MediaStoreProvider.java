/*
 * Stand-in for the device's MediaStore (host side; Robolectric has none that holds files): a
 * ContentProvider for authority "media" that answers the video query from the video files in the
 * emulated external storage's Movies folder. Tests and the start register it with
 * Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY).
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "3gp", "avi", "flv", "m4v", "mkv", "mov", "mp4", "mpeg", "mpg", "ts", "webm", "wmv");
    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};

    /** The folder whose video files this MediaStore holds. */
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection, its arguments and sortOrder are all ignored here, so every video
        // file in the folder comes back in listFiles order; the real MediaStore filters and sorts
        // as asked.
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        File[] files = folder().listFiles();
        if (files == null) {
            return cursor;
        }
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (!file.isFile() || !VIDEO_EXTENSIONS.contains(extension)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.Video.Media.DATA:
                        row[i] = file.getAbsolutePath();
                        break;
                    case MediaStore.Video.Media.DISPLAY_NAME:
                        row[i] = name;
                        break;
                    case MediaStore.Video.Media.SIZE:
                        row[i] = file.length();
                        break;
                    case MediaStore.Video.Media.DATE_TAKEN:
                        // DATE_TAKEN here is the file's last-modified time, not the capture time
                        // the real MediaStore records.
                        row[i] = file.lastModified();
                        break;
                    default:
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
