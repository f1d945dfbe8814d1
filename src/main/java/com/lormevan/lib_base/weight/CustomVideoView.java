package com.lormevan.lib_base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.iwantu.xx.app.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player that uses video_layout and restricts when T0 may be hidden.
 */
public class CustomVideoView extends StandardGSYVideoPlayer {
   public boolean userTouching;

   public CustomVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getLayoutId() {
      return R.layout.video_layout;
   }

   @Override
   public final void q(Context context) {
      super.q(context);
      ImageView thumbImageView = (ImageView)this.findViewById(R.id.thumbImage);
      RelativeLayout thumbPlayLayout = (RelativeLayout)this.findViewById(R.id.surface_container);
      View fullscreenButton = T0;
      // T0 is made visible only when s is -1, 0 or 7.
      if (fullscreenButton != null && (s == -1 || s == 0 || s == 7)) {
         fullscreenButton.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      this.userTouching = true;
      D0 = true;
   }

   @Override
   public final void S(MotionEvent e) {
      // When D, A0 and B0 are all true, super.S is skipped and userTouching is left unchanged.
      if (D && A0 && B0) {
         this.W(N0, 0);
      } else {
         this.userTouching = true;
         super.S(e);
      }

   }

   @Override
   public final void a() {
      this.m();
      View view = this.T0;
      if (view != null && view.getVisibility() == View.VISIBLE) {
         // 4 is View.INVISIBLE. This calls setVisibility directly because W never passes a
         // non-VISIBLE value for T0 to super.
         view.setVisibility(4);
      }

   }

   @Override
   public final void j() {
      super.j();
      this.W(H0, 4);
   }

   @Override
   public final void b(Surface surface) {
      super.b(surface);
   }

   @Override
   public final void y() {
      super.y();
      this.W(S0, 4);
      this.W(H0, 4);
      this.W(U0, 0);
   }

   @Override
   public final void I() {
      super.I();
      if (!this.userTouching) {
         this.W(S0, 4);
         this.W(H0, 4);
      }

   }

   @Override
   public final void J() {
      super.J();
      if (!this.userTouching) {
         this.W(S0, 4);
         this.W(H0, 4);
      }

   }

   @Override
   public final void G() {
      super.G();
      this.userTouching = false;
   }

   @Override
   public final void K() {
      super.K();
      this.W(S0, 4);
      this.W(H0, 4);
   }

   // T0 may only ever be made visible through this method
   @Override
   public final void W(View view, int visibility) {
      // Non-VISIBLE requests for T0 are dropped; every other view passes straight to super.
      if (view != this.T0 || visibility == View.VISIBLE) {
         super.W(view, visibility);
      }

   }

   @Override
   public final void d0(cb.a_2 firstPlayer, cb.a_2 secondPlayer) {
      super.d0(firstPlayer, secondPlayer);
      // Throws ClassCastException if either player is not a CustomVideoView.
      CustomVideoView firstView = (CustomVideoView)firstPlayer;
      CustomVideoView secondView = (CustomVideoView)secondPlayer;
   }
}
