// Stand-in for the FloatingX floating-window library (not served): the floating window's state.
package adstate;

public class AdState {
    // Set when the window was shown (AdManagerHolder.notifyShown), cleared when it is closed.
    public boolean showing;
    // Top inset (status bar height) the window keeps clear of.
    public int topInset;
}
