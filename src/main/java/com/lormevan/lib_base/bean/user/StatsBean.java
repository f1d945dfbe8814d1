/*
 * Immutable, serializable set of eight user counters: favorites, followers, follows, heat, videos,
 * participation, shares and own videos. They are fixed at construction and exposed only through
 * getters.
 */
package com.lormevan.lib_base.bean.user;

import java.io.Serializable;

public final class StatsBean implements Serializable {
   private final int favoriteNum;
   private final int followNum;
   private final int followerNum;
   private final int heatNum;
   private final int participate;
   private final int share;
   private final int videoNum;
   private final int videoNumOwn;

   /**
    * The parameter order differs from field order: followerNum comes before followNum. Callers
    * pass arguments positionally, for example new StatsBean(fav, followers, follows, heat, videos,
    * participate, share, own); swapping two int arguments compiles silently.
    */
   public StatsBean(int favoriteNum, int followerNum, int followNum, int heatNum, int videoNum, int participate, int share, int videoNumOwn) {
      this.favoriteNum = favoriteNum;
      this.followerNum = followerNum;
      this.followNum = followNum;
      this.heatNum = heatNum;
      this.videoNum = videoNum;
      this.participate = participate;
      this.share = share;
      this.videoNumOwn = videoNumOwn;
   }

   public final int getFavoriteNum() {
      return this.favoriteNum;
   }

   public final int getFollowNum() {
      return this.followNum;
   }

   public final int getFollowerNum() {
      return this.followerNum;
   }

   public final int getHeatNum() {
      return this.heatNum;
   }

   public final int getParticipate() {
      return this.participate;
   }

   public final int getShare() {
      return this.share;
   }

   public final int getVideoNum() {
      return this.videoNum;
   }

   public final int getVideoNumOwn() {
      return this.videoNumOwn;
   }
}
