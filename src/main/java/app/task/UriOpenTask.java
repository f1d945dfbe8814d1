package app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an ad or share link. Kind 7 (the only kind used) views the URI with ACTION_VIEW; from a
 * non-activity context it starts in a new task.
 */
public final class UriOpenTask implements Runnable {
    public final Uri uri;
    public final Context context;
    public final int kind;

    public UriOpenTask(Uri uri, Context context, int kind) {
        this.uri = uri;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);
        if (!(this.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.context.startActivity(intent);
    }
}
