/*
 * Overlay holding loading, empty and error layouts from page_status_layout. It starts hidden.
 * showEmpty and showLoading first clear the view and all three layouts through hideAll, then show
 * the view and exactly one layout. The view is clickable, so touches do not reach the views
 * beneath it while it is shown. The retry button forwards clicks to the listener set with
 * setOnErrorRequestListener.
 */
package com.lormevan.lib_base.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iwantu.xx.app.R;


public class StatusView extends RelativeLayout {
   public Context context;
   public LinearLayout loadingLayout;
   public ImageView loadingView;
   public LinearLayout emptyLayout;
   public TextView emptyTitle;
   public LinearLayout errorLayout;
   public TextView requestButton;
   public OnRetryListener retryListener;

   public StatusView(Context context, AttributeSet attrs) {
      super(context, attrs, -1);
      this.context=context;
      LayoutInflater.from(context).inflate(R.layout.page_status_layout, this);
      TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.StatusView);
      // Index 0 of R.styleable.StatusView, white when the attribute is unset.
      int backgroundColor = typedArray.getColor(0, Color.WHITE);
      typedArray.recycle();
      this.loadingLayout = this.findViewById(R.id.ll_loading_layout);
      this.loadingView = this.findViewById(R.id.iv_loading_view);
      this.emptyLayout = this.findViewById(R.id.ll_empty_layout);
      this.emptyTitle = this.findViewById(R.id.tv_empty_title);
      this.errorLayout = this.findViewById(R.id.ll_error_layout);
      TextView errorTitle = this.findViewById(R.id.tv_error_title);
      this.requestButton = this.findViewById(R.id.tv_request);
      this.setClickable(true);
      this.setBackgroundColor(backgroundColor);
      // Stays hidden until one of the show methods is called.
      this.setVisibility(View.GONE);
      this.requestButton.setOnClickListener(new RetryClickListener(this));
   }

   public final void hideAll() {
      this.setVisibility(View.GONE);
      this.loadingLayout.setVisibility(View.GONE);
      this.emptyLayout.setVisibility(View.GONE);
      this.errorLayout.setVisibility(View.GONE);
   }

   public final void showEmpty(String title) {
      this.hideAll();
      this.setVisibility(View.VISIBLE);
      // Once emptyLayout is present, emptyTitle is used without its own null check.
      if (this.emptyLayout != null) {
         this.emptyLayout.setVisibility(View.VISIBLE);
         this.emptyTitle.setText(title);
      }

   }

   public final void showLoading() {
      this.hideAll();
      this.setVisibility(View.VISIBLE);
      if (this.loadingView != null) {
         // Cancels any current animation before a fresh one is loaded and started.
         if (this.loadingView.getAnimation() != null) {
            this.loadingView.getAnimation().cancel();
         }

         this.startLoadingAnimation();
         this.loadingLayout.setVisibility(View.VISIBLE);
      }

   }

   public final void startLoadingAnimation() {
      // A new Animation is loaded from loading_ani on every call, with a linear interpolator so it
      // runs at a constant speed.
      Animation rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.loading_ani);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      this.loadingView.startAnimation(rotateAnimation);
   }

   // Restart the animation when the window becomes visible again while loading
   @Override
   public final void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
      if (visibility == View.VISIBLE && this.loadingLayout != null && this.loadingLayout.getVisibility() == View.VISIBLE) {
         this.startLoadingAnimation();
      }

   }

   /**
    * RetryClickListener reads this at click time, so it can be set or replaced at any point after
    * construction.
    */
   public void setOnErrorRequestListener(OnRetryListener listener) {
      this.retryListener = listener;
   }

   public interface OnRetryListener {
      void onRetry();
   }
}
