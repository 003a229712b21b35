/*
 * release has an empty body, so calling it has no effect.
 */
package unnamed;

/**
 * Frees what a screen holds when it is destroyed. These screens register nothing, so there is
 * nothing to free.
 */
public class ResourceHelper {
    public void release() {
    }
}
