package device;

/**
 * The one base-URL setting (no trailing slash): the system property "app.baseUrl", else the
 * stand-in backend's default local address.
 */
public final class ApiConfig {
    public static String baseUrl = System.getProperty("app.baseUrl", "http://127.0.0.1:8089");

    private ApiConfig() {
    }
}
