/*
 * Helpers shared by the screen tests. They place sized, timestamped files in a folder or in the
 * MediaStore provider's folder, register that provider, and clear FileProvider's static root
 * cache. They also read the names a RecyclerView shows, and poll until work from another thread
 * reaches the main thread.
 */
package com.obreno.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import host.MediaStoreProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Videos on the test device, and what a list shows. */
final class TestSupport {
    private TestSupport() {
    }

    /** Registers the device's MediaStore; call before a screen loads videos. */
    static void registerMediaStore() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /**
     * FileProvider keeps the roots it read first in a static cache, but each test has storage
     * folders of its own: a share in a later test must read them again.
     */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // The cache is a private static field, so it is read by reflection with access forced, and
        // get(null) works because it is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File place(File folder, String name, int size, long time) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        // The file holds size zero bytes, so its length equals size. time sets the last-modified
        // stamp in milliseconds, which is 0 in the recycle bin tests.
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(time);
        return file;
    }

    static void placeVideo(String name, int size, long time) throws IOException {
        place(MediaStoreProvider.folder(), name, size, time);
    }

    /** Lays the screen out and returns the names in the list's rows. */
    static List<String> rows(RecyclerView list) {
        // 50 ms of looper time lets posted layout run so the view holders exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so every
            // row must fit on screen.
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_name);
            names.add(row.getText().toString());
        }
        return names;
    }

    /** Waits for work on another thread (a search filter) to reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times at 10 ms each, about three seconds. On timeout it returns
        // quietly, leaving the caller's assertions to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
