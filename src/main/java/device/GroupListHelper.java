/*
 * Static helpers for list screens: a vertical, non-reversed LinearLayoutManager and dp-to-pixel
 * conversion.
 */
package device;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView set-up shared by the list screens.
 */
public final class GroupListHelper {
    private GroupListHelper() {
    }

    public static void initRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values: 3 dp at density 1.5 is 4.5, and
        // adding 0.5 gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
