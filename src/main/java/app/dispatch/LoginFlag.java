package app.dispatch;

/**
 * Which login screen the profile page opens (AppHelper.LoginFlag).
 */
public enum LoginFlag {
    NONE, EMAIL, SNAP
}
