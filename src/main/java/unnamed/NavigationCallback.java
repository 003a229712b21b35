package unnamed;

/**
 * Implemented by the screens that host navigation; nothing calls a member of it.
 */
public interface NavigationCallback {
}
