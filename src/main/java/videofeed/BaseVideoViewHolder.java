/*
 * Plain RecyclerView.ViewHolder that only forwards the item view to its parent.
 */
package videofeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseVideoViewHolder extends RecyclerView.ViewHolder {
    public BaseVideoViewHolder(View itemView) {
        super(itemView);
    }
}
