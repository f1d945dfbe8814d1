/*
 * Video player on StandardGSYVideoPlayer that keeps the start button and bottom controls hidden
 * during playback unless the user has touched the player. userTouching turns true on a tap or when
 * a seek drag starts, and turns false again only when the UI returns to normal.
 * changeUiToPlayingShow and changeUiToPlayingBufferingShow hide the controls only while it is
 * false. Because setViewShowState filters the thumbnail layout, onSurfaceUpdated is the only place
 * that hides it.
 */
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
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Player that uses video_layout and restricts when mThumbImageViewLayout may be hidden.
 */
public class CustomVideoView extends StandardGSYVideoPlayer {
   /**
    * Only this class writes the flag; ending a seek drag does not clear it.
    */
   public boolean userTouching;

   public CustomVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public int getLayoutId() {
      return R.layout.video_layout;
   }

   @Override
   public final void init(Context context) {
      super.init(context);
      ImageView thumbImageView = (ImageView)this.findViewById(R.id.thumbImage);
      RelativeLayout thumbPlayLayout = (RelativeLayout)this.findViewById(R.id.surface_container);
      View thumbLayout = mThumbImageViewLayout;
      // mThumbImageViewLayout is made visible only when mCurrentState is -1, 0 or 7.
      if (thumbLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
         thumbLayout.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      this.userTouching = true;
      // super.onStartTrackingTouch is not called, so only these two flags change.
      mHadSeekTouch = true;
   }

   @Override
   public final void onClickUiToggle(MotionEvent e) {
      // When mIfCurrentIsFullscreen, mLockCurScreen and mNeedLockFull are all true,
      // super.onClickUiToggle is skipped and userTouching is left unchanged.
      if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
         // In locked fullscreen a tap only shows the lock button and leaves the other controls as
         // they are.
         this.setViewShowState(mLockScreen, View.VISIBLE);
      } else {
         this.userTouching = true;
         super.onClickUiToggle(e);
      }

   }

   @Override
   public final void onSurfaceUpdated(Surface surface) {
      this.releasePauseCover();
      View view = this.mThumbImageViewLayout;
      if (view != null && view.getVisibility() == View.VISIBLE) {
         // 4 is View.INVISIBLE. This calls setVisibility directly because setViewShowState never
         // passes a non-VISIBLE value for mThumbImageViewLayout to super.
         view.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public final void changeUiToPreparingShow() {
      super.changeUiToPreparingShow();
      // Also hides the start button while preparing, on top of whatever super shows.
      this.setViewShowState(mStartButton, View.INVISIBLE);
   }

   @Override
   public final void onSurfaceAvailable(Surface surface) {
      super.onSurfaceAvailable(surface);
   }

   @Override
   public final void startAfterPrepared() {
      super.startAfterPrepared();
      // Once playback starts, the bottom controls and start button give way to the thin bottom
      // progress bar.
      this.setViewShowState(mBottomContainer, View.INVISIBLE);
      this.setViewShowState(mStartButton, View.INVISIBLE);
      this.setViewShowState(mBottomProgressBar, View.VISIBLE);
   }

   @Override
   public final void changeUiToPlayingShow() {
      super.changeUiToPlayingShow();
      // After a touch, super's playing layout is kept, so the controls stay usable.
      if (!this.userTouching) {
         this.setViewShowState(mBottomContainer, View.INVISIBLE);
         this.setViewShowState(mStartButton, View.INVISIBLE);
      }

   }

   @Override
   public final void changeUiToPlayingBufferingShow() {
      super.changeUiToPlayingBufferingShow();
      if (!this.userTouching) {
         this.setViewShowState(mBottomContainer, View.INVISIBLE);
         this.setViewShowState(mStartButton, View.INVISIBLE);
      }

   }

   @Override
   public final void changeUiToNormal() {
      super.changeUiToNormal();
      // From the normal state, the next playback hides the controls again until a new touch.
      this.userTouching = false;
   }

   @Override
   public final void changeUiToCompleteShow() {
      super.changeUiToCompleteShow();
      // On completion, both the bottom controls and the start button stay hidden.
      this.setViewShowState(mBottomContainer, View.INVISIBLE);
      this.setViewShowState(mStartButton, View.INVISIBLE);
   }

   // mThumbImageViewLayout may only ever be made visible through this method
   @Override
   public final void setViewShowState(View view, int visibility) {
      // Non-VISIBLE requests for mThumbImageViewLayout are dropped; every other view passes
      // straight to super.
      if (view != this.mThumbImageViewLayout || visibility == View.VISIBLE) {
         super.setViewShowState(view, visibility);
      }

   }

   @Override
   public final void cloneParams(GSYBaseVideoPlayer firstPlayer, GSYBaseVideoPlayer secondPlayer) {
      super.cloneParams(firstPlayer, secondPlayer);
      CustomVideoView firstView = (CustomVideoView)firstPlayer;
      CustomVideoView secondView = (CustomVideoView)secondPlayer;
   }
}
