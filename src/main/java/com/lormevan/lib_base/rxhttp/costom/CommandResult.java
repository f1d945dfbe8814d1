/*
 * Mutable holder for a command outcome: an int result plus separate success and error messages,
 * with result starting at 0 and both messages at null until set.
 */
package com.lormevan.lib_base.rxhttp.costom;

public final class CommandResult {
   private String errorMsg;
   private int result;
   private String successMsg;

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public final int getResult() {
      return this.result;
   }

   public final String getSuccessMsg() {
      return this.successMsg;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setResult(int result) {
      this.result = result;
   }

   public final void setSuccessMsg(String successMsg) {
      this.successMsg = successMsg;
   }
}
