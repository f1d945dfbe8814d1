package device;

/**
 * The result of the root check, kept for the process: -1 not checked yet, 0 not rooted, 1 rooted.
 */
public final class RootChecker {
    public static int rootState = -1;

    private RootChecker() {
    }
}
