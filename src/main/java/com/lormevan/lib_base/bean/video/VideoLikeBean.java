/*
 * Mutable result of a like change on a video: videoId (default ""), a ret code and the resulting
 * isLike flag.
 */
package com.lormevan.lib_base.bean.video;

public final class VideoLikeBean {
   private boolean isLike;
   private int ret;
   private String videoId = "";

   public final int getRet() {
      return this.ret;
   }

   public final String getVideoId() {
      return this.videoId;
   }

   public final boolean isLike() {
      return this.isLike;
   }

   /**
    * The setter is named setLike, not setIsLike, to pair with the isLike() getter.
    */
   public final void setLike(boolean isLike) {
      this.isLike = isLike;
   }

   public final void setRet(int ret) {
      this.ret = ret;
   }

   public final void setVideoId(String videoId) {
      this.videoId = videoId;
   }
}
