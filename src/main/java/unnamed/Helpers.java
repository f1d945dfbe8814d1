/*
 * Collects small static helpers: string builders and concatenation shortcuts, a not-null guard
 * keyed on an int, mappings from int codes to a boolean or a name, a linear formula, and an
 * iterator that supplies an Android coroutine exception pre-handler.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Static string-building and switch helpers.
 */
public final class Helpers {
  /**
   * Shared instance with no state, since every method is static.
   */
  public static final Helpers instance = new Helpers();
  
  public static StringBuilder newBuilder(String s) {
    return new StringBuilder().append(s);
  }

  public static StringBuilder newBuilder(String a, String b, String c) {
    return new StringBuilder().append(a).append(b).append(c);
  }

  public static String concat(String a, String b, String c) {
    return a + b + c;
  }
  
  public static String concatLong(String a, long b) {
    return a + b;
  }
  
  /**
   * The fragment contributes its toString text, or null when it is null.
   */
  public static String concatFragment(String a, Fragment b, String c) {
    return a + b + c;
  }
  
  /**
   * A value of 0 passes null to Kotlin's parameter check, which throws a NullPointerException
   * naming message, and any other value returns quietly.
   */
  public static void checkNotNull(final int value, String message) {
    if (value == 0) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, message);
    }
  }
  
  /**
   * Codes 1 to 3 give false and 4 and 5 give true. Any other code reaches throw null, which raises
   * a NullPointerException.
   */
  public static boolean shouldInvokeCallback(final int state) {
    boolean isSettled;
    switch (state) {
      case 1: {
        isSettled = false;
        break;
      }
      case 2: {
        isSettled = false;
        break;
      }
      case 3: {
        isSettled = false;
        break;
      }
      case 4: {
        isSettled = true;
        break;
      }
      case 5: {
        isSettled = true;
        break;
      }
      default: {
        throw null;
      }
    }
    return isSettled;
  }
  
  /**
   * Computes (startValue - endValue) * fraction + startOfRange, so 10, 4, 0.5 and 1 give 6 * 0.5 +
   * 1 = 4.
   */
  public static float lerp(float startValue, float endValue, float fraction, float
      startOfRange) {
    return (startValue - endValue) * fraction + startOfRange;
  }
  
  /**
   * Returns a one-element iterator over a new AndroidExceptionPreHandler, and any error while
   * building it is rethrown as a ServiceConfigurationError that keeps the cause.
   */
  public static Iterator serviceIterator() {
    try {
      return Arrays.asList(new CoroutineExceptionHandler[] {new AndroidExceptionPreHandler()}).iterator();
    } catch (Throwable e) {
      throw new ServiceConfigurationError(e.getMessage(), e);
    }
  }
  
  /**
   * Codes 1 to 3 map to names, and anything else yields the text "null", not a null reference.
   * statusName follows the same rule for codes 1 to 4.
   */
  public static String actionName(final int action) {
    String result;
    switch (action) {
      case 1: {
        result = "NONE";
        break;
      }
      case 2: {
        result = "ADDING";
        break;
      }
      case 3: {
        result = "REMOVING";
        break;
      }
      default: {
        result = "null";
        break;
      }
    }
    return result;
  }
  
  public static String statusName(final int status) {
    String result;
    switch (status) {
      case 1: {
        result = "IDLE";
        break;
      }
      case 2: {
        result = "QUEUING";
        break;
      }
      case 3: {
        result = "QUEUED";
        break;
      }
      case 4: {
        result = "RUNNING";
        break;
      }
      default: {
        result = "null";
        break;
      }
    }
    return result;
  }
}
