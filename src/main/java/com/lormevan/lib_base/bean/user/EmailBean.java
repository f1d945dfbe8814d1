/*
 * Holds a bound account's nickname and source, and builds a masked display name from the nickname
 * on first request, caching it in showName.
 */
package com.lormevan.lib_base.bean.user;

import android.text.TextUtils;

public final class EmailBean {
   private String nickName = "";
   private String showName;
   private String source = "";

   public EmailBean() {
      this.showName = "";
   }

   public final String getNickName() {
      return this.nickName;
   }

   // 昵称较长时保留前3位和后4位，中间以最多6个*遮挡
   public final String getShowName() {
      String result;
      String name;
      // The name is computed only while showName is null or empty, then stored, so a later
      // setNickName is not reflected unless setShowName resets it to empty.
      if (TextUtils.isEmpty(this.showName)) {
         // Nicknames of seven or fewer characters are shown unmasked; nickName must not be null
         // here.
         if (this.nickName.length() > 7) {
            StringBuilder builder = new StringBuilder();
            result = this.nickName.substring(0, 3);
            builder.append(result);

            name = this.nickName;
            // Example: the 10-character "abcdefghij" gives maskCount 3 and "abc***ghij"; a
            // 20-character nickname gives 13, but the loop stops at six asterisks.
            int maskCount = name.length() - 7;

            for(int i = 0; i < maskCount && i <= 5; ++i) {
               builder.append("*");
            }

            name = this.nickName;
            result = name.substring(name.length() - 4);
            builder.append(result);
            result = builder.toString();
         } else {
            result = this.nickName;
         }

         this.showName = result;
      }

      return this.showName;
   }

   public final String getSource() {
      return this.source;
   }

   public final void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public final void setShowName(String showName) {
      this.showName = showName;
   }

   public final void setSource(String source) {
      this.source = source;
   }
}
