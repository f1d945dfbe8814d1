package app.dispatch;

/**
 * Route paths known to Router.
 */
public enum RoutePath {
    RouterFollow("/user/followList");

    private final String path;

    RoutePath(String path) {
        this.path = path;
    }

    public String toName() {
        return path;
    }
}
