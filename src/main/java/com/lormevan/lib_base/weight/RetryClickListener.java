/*
 * Click handler for a StatusView's retry button; each click reads the view's retryListener at that
 * moment and calls it if set, so a listener set later is still used.
 */
package com.lormevan.lib_base.weight;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
   public final StatusView statusView;

   @Override
   public final void onClick(View v) {
      StatusView.OnRetryListener listener = this.statusView.retryListener;
      if (listener != null) {
         listener.onRetry();
      }

   }

   public RetryClickListener(StatusView statusView) {
      this.statusView = statusView;
   }
}
