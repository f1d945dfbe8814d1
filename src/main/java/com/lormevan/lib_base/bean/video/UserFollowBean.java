/*
 * Outcome of a follow change for desUserId: a ret code, the resulting isFollow flag and a stats
 * record.
 */
package com.lormevan.lib_base.bean.video;

import com.lormevan.lib_base.bean.user.StatsBean;

public final class UserFollowBean {
   /**
    * Starts as "" rather than null until set.
    */
   private String desUserId = "";
   private int ret;
   private boolean isFollow;
   /**
    * The follower's counts after the change.
    */
   private StatsBean stats;

   public final String getDesUserId() {
      return this.desUserId;
   }

   public final int getRet() {
      return this.ret;
   }

   /**
    * stats has no setter or constructor, so it is filled only reflectively and returns null
    * otherwise.
    */
   public final StatsBean getStats() {
      return this.stats;
   }

   public final boolean isFollow() {
      return this.isFollow;
   }

   public final void setDesUserId(String desUserId) {
      this.desUserId = desUserId;
   }

   /**
    * The setter is named setFollow, not setIsFollow, to pair with the isFollow() getter.
    */
   public final void setFollow(boolean isFollow) {
      this.isFollow = isFollow;
   }

   public final void setRet(int ret) {
      this.ret = ret;
   }
}
