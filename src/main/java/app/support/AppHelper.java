/*
 * Collects static helpers in several groups: Kotlin coroutine plumbing (resuming continuations,
 * handling exceptions, building scopes and results), RxJava-style request counters, Gson tree
 * conversion, Android view, permission and media helpers, logging, and argument checks. The
 * signed-in user lives in the static userInfo and token fields. restoreUser fills them from the
 * JSON stored under "sp_user_key" in ConfigStore, and saveUser writes them back while posting a
 * login or logout event on LiveEventBus. isLogin, getToken and hasEmailBinding restore from
 * storage first when userInfo is null, while getUserId and findEmailBinding read only what is
 * already in memory. The reflective view helpers cache their Method and Field lookups in static
 * fields after the first call.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.user.EmailBean;
import com.lormevan.lib_base.bean.user.UserInfoBean;
import com.lormevan.lib_base.bean.user.UserLoginBean;
import com.lormevan.lib_base.rxhttp.costom.HttpCallBack;
import device.AppUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

import kotlin.Result;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import androidx.core.util.ObjectsCompat;

import kotlin.collections.builders.ListBuilder;

import java.io.Closeable;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;



import device.ConfigStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import kotlin.jvm.internal.TypeIntrinsics;


import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;


import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;

/**
 * Acts as a Lifecycle that reports each listener as started at once and keeps none. As an
 * HttpCallBack, it sends a success result to saveUser and turns a failure into a false login
 * event.
 */
public class AppHelper implements Lifecycle, HttpCallBack {

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {

    }

    /**
     * Created lazily by nextRandomDouble on its first call and reused after that.
     */
    public static Random random;
    public static Class reflectClass;

    /**
     * A status with a resolution yields the resolvable subclass.
     */
    public static ApiException toApiException(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }

    /**
     * Passes exception to the context's CoroutineExceptionHandler when one is present. When there
     * is no handler, or the handler throws, the exception goes on to
     * handleUncaughtCoroutineException.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable secondaryException) {
            // When the handler rethrows the very exception it was given, no wrapper is built and
            // the original goes on alone. Otherwise the handler's failure becomes the wrapper's
            // cause and the original is attached to it as suppressed.
            if (exception != secondaryException) {
                RuntimeException combined =
                        new RuntimeException("Exception while trying to handle coroutine exception", secondaryException);
                addSuppressedException(combined, exception);
                exception = combined;
            }
        }
        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    /**
     * Builds a new ArrayList of the non-null elements in their given order. Example: (a, null, b)
     * gives [a, b], and an empty or all-null argument gives an empty list.
     */
    public static final List listOfNonNull(Object... elements) {
        ArrayList result = new ArrayList();
        for (Object o : elements) {
            if (o != null) {
                result.add(o);
            }
        }
        return result;
    }

    // Subtracts n from the requested amount; an unbounded (Long.MAX_VALUE) request stays unbounded.
    public static long decrementCapped(AtomicLong requested, long n) {
        // Loops until compareAndSet wins, so a concurrent change between get and set makes it
        // recompute from the fresh value. Example: current 5 with n 3 stores and returns 2. With n
        // 7 the result -2 is reported to RxJavaPlugins.onError, and 0 is stored and returned
        // instead.
        while (true) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    // Adds n to the requested amount, capping at Long.MAX_VALUE; returns the previous value.
    public static long addCapped(AtomicLong requested, long n) {
        // Returns the value seen before the successful update. Example: current 10 with n 5 stores
        // 15 and returns 10. Current Long.MAX_VALUE - 1 with n 5 overflows to a negative sum, so
        // update keeps its preset Long.MAX_VALUE.
        long current;
        long update;
        do {
            current = requested.get();
            update = Long.MAX_VALUE;
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long sum = current + n;
            if (sum >= 0L) {
                update = sum;
            }
        } while (!requested.compareAndSet(current, update));
        return current;
    }

    /**
     * Hashes url together with System.currentTimeMillis(), System.nanoTime() and a random double, so repeated
     * calls for the same url hash different input.
     */
    public static String md5Token(String url) {
        // The url, both clock readings and the random double are joined with ':' before
        // AppUtils.calcMd5 hashes the whole string.
        StringBuilder sb = new StringBuilder().append(url).append(":")
                .append(System.currentTimeMillis()).append(":")
                .append(System.nanoTime()).append(":")
                .append(nextRandomDouble());
        return AppUtils.calcMd5(sb.toString());
    }

    /**
     * Each marker is a separate Symbol instance, and its string serves only as a label.
     */
    public static final Symbol nullMarker = new Symbol("NULL");

    public static final Symbol undefinedMarker = new Symbol("UNDEFINED");

    public static final Symbol reusableClaimedMarker = new Symbol("REUSABLE_CLAIMED");

    public static final Symbol resumeToken = new Symbol("RESUME_TOKEN");

    /**
     * A single shared instance; AppHelper declares no instance fields, so every instance behaves
     * the same.
     */
    public static final AppHelper INSTANCE = new AppHelper();

    /**
     * Runs parallel to userPropertyShortNames: the name at each index goes with the short name at
     * the same index, and both arrays hold 15 entries. ga_session_number and session_number both
     * map to "_sno", and ga_session_id and session_id both map to "_sid", so one short name can
     * match two long names.
     */
    public static final String[] userPropertyNames = {"firebase_last_notification", "first_open_time", "first_visit_time",
            "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
            "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
            "ga_session_id", "last_gclid", "session_number", "session_id"};

    public static final String[] userPropertyShortNames = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
            "_sno", "_sid", "_lgclid", "_sno", "_sid"};

    /**
     * Resumes continuation with value. A DispatchedContinuation goes through its dispatcher, is
     * queued on the thread's unconfined event loop, or is run inline on the current thread.
     * onCancellation is folded into the state built by CompletionStateKt.toState. On the inline
     * path it can be invoked with the cancellation cause when the context's Job is no longer
     * active.
     */
    public static final void resumeCancellableWith(Continuation continuation, Object value, Function1 onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Object state = CompletionStateKt.toState(value, onCancellation);
            CoroutineDispatcher dispatcher = dispatched.dispatcher;
            boolean shouldDispatch = dispatcher.isDispatchNeeded(dispatched.getContext());
            // Starts at 1 and drops to 0 only when the context has no Job or an active one, and
            // only then does the inline resume below run.
            int cancelled = 1;
            // When isDispatchNeeded is true, the state is stored on the continuation before
            // dispatch is called, because the dispatched run reads it from there.
            if (shouldDispatch) {
                dispatched._state = state;
                dispatched.resumeMode = 1;
                dispatched.dispatcher.dispatch(dispatched.getContext(), dispatched);
            } else {
                EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
                // When isUnconfinedLoopActive() is true, the continuation is queued on the loop instead of
                // being run inline.
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatched._state = state;
                    dispatched.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatched);
                } else {
                    // Every exit from this branch, normal or thrown, reaches decrementUseCount(true)
                    // exactly once, pairing with incrementUseCount(true).
                    eventLoop.incrementUseCount(true);
                    try {
                        Job job = dispatched.getContext().get(Job.Key);
                        // When job.isActive() is false, the continuation gets
                        // job.getCancellationException() as a failure instead of value. A CompletedWithCancellation state first has its
                        // callback invoked with that cause.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            if (state instanceof CompletedWithCancellation) {
                                ((CompletedWithCancellation) state).onCancellation.invoke(cause);
                            }
                            dispatched.resumeWith(createFailure(cause));
                        } else {
                            cancelled = 0;
                        }
                        if (cancelled == 0) {
                            Continuation delegate = dispatched.continuation;
                            Object countOrElement = dispatched.countOrElement;
                            CoroutineContext context = delegate.getContext();
                            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
                            UndispatchedCoroutine undispatchedCompletion;
                            // The delegate's thread context is put in place for the call and
                            // restored in finally, unless an UndispatchedCoroutine exists and its
                            // clearThreadContext() returns false.
                            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(delegate, context, oldValue);
                            } else {
                                undispatchedCompletion = null;
                            }
                            try {
                                dispatched.continuation.resumeWith(value);
                            } finally {
                                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, oldValue);
                                }
                            }
                        }
                        // Runs queued tasks until processUnconfinedEvent() returns false, so work queued during the
                        // resume finishes before the loop is released.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (Throwable e) {
                        // A failure anywhere above goes to handleFatalException. If that throws as well,
                        // the loop is released before the rethrow.
                        try {
                            dispatched.handleFatalException$kotlinx_coroutines_core(e, null);
                        } catch (Throwable e1) {
                            eventLoop.decrementUseCount(true);
                            throw e1;
                        }
                    }
                    // Reached after a normal run, or after handleFatalException returned without
                    // throwing, which balances the incrementUseCount above.
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            // Any other Continuation has no dispatcher to consult and is resumed on the calling
            // thread at once.
            continuation.resumeWith(value);
        }
    }

    /**
     * Turns the task's state into a result and resumes delegate with it. The result is a
     * Result.Failure when getExceptionalResult finds an exception, and getSuccessfulResult(state) otherwise. With
     * undispatched true, delegate must be a DispatchedContinuation. Its inner continuation is
     * resumed under its own thread context, restored afterwards by the same rule as in
     * resumeCancellableWith.
     */
    public static final void resumeTask(DispatchedTask task, Continuation delegate, boolean undispatched) {
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        Object result;
        if (exception != null) {
            result = createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        // With undispatched false, delegate is resumed as it is, with no thread-context change
        // around the call.
        if (undispatched) {
            DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            Continuation continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            CoroutineContext context = continuation.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine undispatchedCompletion;
            if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                undispatchedCompletion = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    /**
     * Invokes block with value as receiver and coroutine as continuation, then tries to complete
     * coroutine with the outcome. A normal completion comes back unboxed and a failure is rethrown
     * unchanged. COROUTINE_SUSPENDED tells the caller that the outcome arrives later.
     */
    public static final Object runSuspend(ScopeCoroutine coroutine, Object value, Function2 block) {
        Object result;
        try {
            // The arity check sits inside the try, so a block that is not a two-argument function
            // becomes a CompletedExceptionally result instead of escaping from here.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            result = block.invoke(value, coroutine);
        } catch (Throwable e) {
            result = new CompletedExceptionally(e, false);
        }
        // COROUTINE_SUSPENDED is returned both when the block suspended and when
        // makeCompletingOnce gives COMPLETING_WAITING_CHILDREN.
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result != suspended) {
            Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    throw sneakyThrow(((CompletedExceptionally) state).cause);
                }
                return JobSupportKt.unboxState(state);
            }
        }
        return suspended;
    }

    /**
     * A context that already holds a Job is used as is. Otherwise a new Job is added to it first.
     */
    public static final CoroutineScope createCoroutineScope(CoroutineContext coroutineContext) {
        return new ContextScope(coroutineContext.get(Job.Key) == null ? coroutineContext.plus(JobKt.Job((Job) null)) : coroutineContext);
    }

    /**
     * Set after the first lookup attempt whether or not setFrame was found. A failed lookup is
     * therefore not repeated, and setFrameMethod stays null.
     */
    public static boolean setFrameResolved;
    public static Method setFrameMethod;

    /**
     * Calls View's hidden setFrame through reflection, looked up once and cached in the static
     * fields. When the method was not found the call does nothing. An IllegalAccessException is
     * dropped, and an exception thrown by setFrame itself is rethrown as a RuntimeException
     * wrapping its cause.
     */
    public void setFrame(View view, int left, int top, int right, int bottom) {
        if (!setFrameResolved) {
            try {
                Class thisClazz = View.class;
                Class[] argClass = new Class[] {
                        Integer.TYPE,
                        Integer.TYPE,
                        Integer.TYPE,
                        Integer.TYPE
                };
                setFrameMethod = thisClazz.getDeclaredMethod("setFrame", argClass);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }

            setFrameResolved = true;
        }

        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }

    }

    /**
     * True when both are the same reference, including both null. A null first with a non-null
     * second gives false, and in every other case first.equals decides.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return (first == second) || (first != null && first.equals(second));
    }

    /**
     * Like setFrameResolved, it records that the mViewFlags lookup was tried once, even if the
     * lookup failed.
     */
    public static boolean viewFlagsResolved;
    public static Field viewFlagsField;

    /**
     * Writes View's mViewFlags directly, keeping every bit outside the mask and OR-ing flags in
     * whole, so set bits of flags outside the mask stay set too. Example: current 0x1D with flags
     * 0x8 gives 0x1D & ~0xC = 0x11, then 0x19. If the field was not found nothing happens.
     */
    public void setFlags(View view, int flags) {
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }

            viewFlagsResolved = true;
        }

        if (viewFlagsField != null) {
            try {
                int current = viewFlagsField.getInt(view);
                // Replace the visibility bits (mask 0xC) with the given flags.
                viewFlagsField.setInt(view, current & -13 | flags);
            } catch (IllegalAccessException e) {
            }
        }

    }

    /**
     * The user held in memory. It is null until restoreUser or saveUser sets it, and
     * saveUser(null) clears it again.
     */
    public static UserInfoBean userInfo;

    /**
     * Compares the signed byte with -65: values from -64 up to 127 give true, and values from -128
     * to -65 give false. Example: -65 gives false, -64 gives true, 0x41 gives true.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * With ignoreCase, the chars match if their upper-case forms match or, failing that, the
     * lower-case forms of those upper-case forms match. Example: 'a' and 'A' are equal only when
     * ignoreCase is true.
     */
    public static final boolean charsEqual(char first, char other, boolean ignoreCase) {
        if (first == other) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char uppercaseChar1 = Character.toUpperCase(first);
            char uppercaseChar2 = Character.toUpperCase(other);
            return uppercaseChar1 == uppercaseChar2 || Character.toLowerCase(uppercaseChar1) == Character.toLowerCase(uppercaseChar2);
        }
    }

    /**
     * Reads the in-memory user without restoring it. With a non-empty bind list, the last entry
     * whose source is not "29" wins, or null if every entry has that source. With an empty list, a
     * user name containing '@' becomes a new EmailBean with source "13". A null bind list gives
     * null.
     */
    public static EmailBean findEmailBinding() {
        if (userInfo == null) {
            return null;
        } else {
            EmailBean result = null;
            if (userInfo.getBind() != null) {
                List<EmailBean> bind = userInfo.getBind();
                if (bind != null && bind.size() > 0) {
                    for (EmailBean b : bind) {
                        if (!b.getSource().equals("29")) {
                            result = b;
                        }
                    }
                } else {
                    if (userInfo.getBasic() != null && userInfo.getBasic().getUserName().contains("@")) {
                        EmailBean emailBean = new EmailBean();
                        emailBean.setNickName(userInfo.getBasic().getUserName());
                        emailBean.setSource("13");
                        result = emailBean;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Returns the window's decor view cast to FrameLayout. Any exception on the way, such as a
     * failed cast or a missing window, gives null instead.
     */
    public static final FrameLayout getDecorView(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "<this>");
        try {
            return (FrameLayout) activity.getWindow().getDecorView();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty until restoreUser or saveUser sets it; saveUser(null) resets it to the empty string.
     */
    public static String token = "";

    /**
     * Loads the stored user first when none is in memory. When nothing is stored, the token keeps
     * its current value, which is the empty string at start.
     */
    public static String getToken() {
        if (userInfo == null) {
            restoreUser();
        }
        return token;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be a UserLoginBean, because the cast happens before saveUser stores it and
        // posts the true login event.
        UserLoginBean userBean = (UserLoginBean) result;
        saveUser(userBean);
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed request is reported as a false USER_LOGIN_EVENT, and any stored user data is
        // left untouched.
        LiveEventBus.get("USER_LOGIN_EVENT", boolean.class).post(Boolean.FALSE);
    }

    public void onAttachedChanged(boolean value) {

    }

    public void onDetachedChanged(boolean value) {

    }

    /**
     * Reads memory only, with no restore, so it gives "" until another call such as isLogin or
     * saveUser has loaded a user.
     */
    public static String getUserId() {
        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getUserId();
        }
    }

    /**
     * Shared zero-length arrays.
     */
    public static final int[] emptyIntArray = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    public static final int[] resizeModeAttrs = new int[]{R.attr.resize_mode};

    /**
     * Folds the high 32 bits into the low 32 by XOR and keeps the low 32. Example: 0x1_0000_0001
     * gives 1 ^ 1 = 0, and 0x1_0000_0000 gives 1.
     */
    public static int hashLong(long value) {
        return (int) (value ^ value >>> 32);
    }

    // Rounds the byte size up to the next (2^n - 12) bucket and converts it back to an element count.
    public static int alignedCapacity4(int capacity) {
        // Example: capacity 10 gives 40 bytes. Buckets 4 and 20 are too small and 52 fits, so 13
        // is returned. A capacity of 0 or less lands in the first bucket, 4, and gives 1.
        int raw = capacity * 4;
        for (int i = 4; i < 32; i++) {
            int bucket = (1 << i) - 12;
            if (raw <= bucket) {
                raw = bucket;
                break;
            }
        }
        return raw / 4;
    }

    // Rounds the byte size up to the next (2^n - 12) bucket and converts it back to an element count.
    public static int alignedCapacity8(int capacity) {
        // Example: capacity 10 gives 80 bytes and the first fitting bucket is 116, so 14 is
        // returned. Capacity 1 gives 8 bytes, bucket 20, so 2. Capacity 0 gives bucket 4, and 4 /
        // 8 = 0.
        int raw = capacity * 8;
        for (int i = 4; i < 32; i++) {
            int bucket = (1 << i) - 12;
            if (raw <= bucket) {
                raw = bucket;
                break;
            }
        }
        return raw / 8;
    }

    /**
     * Returns what intercepted() gives for a ContinuationImpl. The argument itself comes back when
     * it is not a ContinuationImpl or when intercepted() returns null.
     */
    public static final Continuation intercepted(Continuation continuation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (impl != null) {
            Continuation<Object> interceptedContinuation = impl.intercepted();
            if (interceptedContinuation != null) {
                continuation = interceptedContinuation;
            }
        }
        return continuation;
    }

    public static final boolean isModeOneOrTwo(int mode) {
        return mode == 1 || mode == 2;
    }

    /** Restores the stored user when none is in memory; true while any user (a device account too) is signed in. */
    public static boolean isLogin() {
        if (userInfo == null) {
            restoreUser();
        }
        return userInfo != null;
    }

    /**
     * Restores the stored user if needed. It then answers true when the binding's EmailBean exists
     * with a source other than "29", or else when any bind entry has such a source. No user at all
     * gives false.
     */
    public static boolean hasEmailBinding() {
        if (userInfo == null) {
            restoreUser();
        }

        if (userInfo == null) {
            return false;
        } else if (userInfo.getBinding() != null && userInfo.getBinding().getEmailBean() != null && !userInfo.getBinding().getEmailBean().getSource().equals("29")) {
            return true;
        } else {
            boolean found = false;
            if (userInfo.getBind() != null && userInfo.getBind().size() > 0) {
                for (EmailBean bind : userInfo.getBind()) {
                    if (!bind.getSource().equals("29")) {
                        found = true;
                    }
                }
            }

            return found;
        }
    }

    /**
     * True for Java whitespace and also for Unicode space characters, so no-break spaces, which
     * isWhitespace rejects, count as well.
     */
    public static final boolean isWhitespaceOrSpace(char value) {
        return Character.isWhitespace(value) || Character.isSpaceChar(value);
    }

    /**
     * Wraps element in Collections.singletonList, which rejects any change to the list.
     */
    public static final List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    /**
     * With no elements, the shared EmptyList.INSTANCE is returned.
     */
    public static final List listOfOrEmpty(Object... elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length > 0 ? ArraysKt.asList(elements) : EmptyList.INSTANCE;
    }

    /**
     * -1 marks an absent value, so the key is left unset instead of being written as -1.
     */
    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    /**
     * The message goes through String.valueOf, so a null message yields the text "null".
     */
    public static Object requireNotNullWithMessage(Object obj, Object message) {
        if (obj != null) {
            return obj;
        } else {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static final List arrayListOf(Object... elements) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
        return CollectionsKt.arrayListOf(elements);
    }

    /**
     * Size 0 gives the shared EmptyList and size 1 a new singleton list holding the same element.
     * Larger lists come back as the same instance.
     */
    public static final List normalizeList(List list) {
        List result;
        switch (list.size()) {
            case 0:
                result = EmptyList.INSTANCE;
                break;
            case 1:
                result = singletonListOf(list.get(0));
                break;
            default:
                result = list;
        }

        return result;
    }

    public static void playTogetherWithDuration(AnimatorSet animatorSet, List<Animator> animations) {
        // Finds the latest end time among the children. Example: delays 0 and 100 with durations
        // 300 and 250 give ends 300 and 350, so 350 ms. An empty list gives a placeholder of
        // duration 0.
        int size = animations.size();
        long maxDuration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = animations.get(i);
            final long startDelay = animator.getStartDelay();
            maxDuration = Math.max(maxDuration, startDelay + animator.getDuration());
        }

        // An empty animator spanning the longest child keeps the set running for the full duration.
        ValueAnimator fakeAnim = ValueAnimator.ofInt(0, 0);
        fakeAnim.setDuration(maxDuration);
        // Inserting at index 0 changes the caller's list, so it must accept add.
        animations.add(0, fakeAnim);
        animatorSet.playTogether(animations);
    }

    /**
     * The message is logged at error level only when non-empty, but the stack trace is printed in
     * every case.
     */
    public static void logError(String msg, Exception e) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e("HttpProxyCacheDebuger", msg);
        }

        e.printStackTrace();
    }

    /**
     * Null and empty messages are skipped; anything else is logged at info level.
     */
    public static void logInfo(String msg) {
        if (msg != null) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i("HttpProxyCacheDebuger", msg);
            }
        }
    }

    public static void logWarning(String msg) {
        logWarningTag("HttpProxyCacheDebuger", msg);
    }

    /**
     * Uses the same skipping rule as logInfo, with a tag chosen by the caller.
     */
    public static void logWarningTag(String tag, String msg) {
        if (msg != null) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
            }
        }
    }

    /** The MD5 hex of input, used as an event's unique id. */
    public static String randomMessageId(String input) {
        return AppUtils.calcMd5(input);
    }

    /**
     * The generator is created once, seeded from System.currentTimeMillis(), and shared by later calls.
     */
    public static double nextRandomDouble() {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }

        return random.nextDouble();
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static final void resetAt(Object[] array, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "<this>");
        array[index] = null;
    }

    /**
     * fromIndex is inclusive and toIndex exclusive, so a toIndex at or below fromIndex clears
     * nothing.
     */
    public static final void resetRange(Object[] array, int fromIndex, int toIndex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "<this>");
        for (; fromIndex < toIndex; fromIndex++) {
            array[fromIndex] = null;
        }
    }

    /**
     * Skips adding an exception to itself, which Throwable.addSuppressed would reject with
     * IllegalArgumentException.
     */
    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            kotlin.ExceptionsKt.addSuppressed(throwable, exception);
        }
    }

    /**
     * A negative capacity throws; otherwise every slot starts null.
     */
    public static final Object[] arrayOfUninitializedElements(int capacity) {
        if (!(capacity >= 0)) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        return new Object[capacity];
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] array, int size, int value) {
        // Only the first size elements are searched, and they must be sorted ascending. (low +
        // high) >>> 1 uses an unsigned shift, so the midpoint stays non-negative even if the sum
        // overflows. Example: [1, 3, 5] with value 4 ends with low 2 and returns ~2 = -3; value 3
        // returns 1.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] array, int size, long value) {
        // Example: [10, 20] with value 5 moves high to -1 with low still 0, so ~0 = -1 is
        // returned.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /**
     * Converts a Gson tree to plain Java values. Objects become ordered maps, arrays become lists,
     * and booleans and strings stay as they are. Anything else, such as JsonNull, becomes null.
     * Numbers that are not LazilyParsedNumber are returned as Gson gave them.
     */
    public static final Object jsonToNative(JsonElement element) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "<this>");
        Object result;
        if (element instanceof JsonObject) {
            result = jsonObjectToMap((JsonObject) element);
        } else if (element instanceof JsonArray) {
            ArrayList list = new ArrayList();
            for (JsonElement item : (JsonArray) element) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "it");
                list.add(jsonToNative(item));
            }
            result = list;
        } else if (element instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) element;
            if (primitive.isNumber()) {
                Number number = primitive.getAsNumber();
                result = number;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "asNumber");
                if (result instanceof LazilyParsedNumber) {
                    String text = result.toString();
                    // When the text contains ".", the value becomes a double if String.valueOf
                    // of that double passes the Intrinsics.areEqual check against the text,
                    // and a BigDecimal otherwise. Example: "1.5" stays the double 1.5, while
                    // "0.10" prints back as "0.1" and so becomes a BigDecimal.
                    if (StringsKt.contains(text, ".", false)) {
                        double doubleValue = number.doubleValue();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(doubleValue), text)) {
                            result = doubleValue;
                        } else {
                            result = new BigDecimal(text);
                        }
                    } else {
                        // Integer text keeps a Long when it prints back unchanged, and becomes a
                        // BigInteger otherwise. Example: "42" becomes 42L. "007" prints back as
                        // "7", so it becomes BigInteger 7. "12345678901234567890" is past the long
                        // range and also becomes a BigInteger.
                        long longValue = number.longValue();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(longValue), text)) {
                            result = longValue;
                        } else {
                            result = new BigInteger(text);
                        }
                    }
                }
            } else if (primitive.isBoolean()) {
                result = primitive.getAsBoolean();
            } else {
                result = primitive.getAsString();
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "when {\n        isNumber \u2026   else -> asString\n    }");
        } else {
            result = null;
        }
        return result;
    }

    /**
     * The LinkedHashMap keeps the JsonObject's iteration order. Each value goes through
     * jsonToNative, so nested objects and arrays convert recursively.
     */
    public static final Map jsonObjectToMap(JsonObject object) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(object, "<this>");
        Map map = new LinkedHashMap();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entry, "entrySet()");
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "key");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "value");
            map.put(key, jsonToNative(value));
        }
        return map;
    }

    /**
     * end is exclusive. Example: (2, 5) gives 2..4. An end of Integer.MIN_VALUE cannot be
     * decremented, so the empty IntRange is returned instead.
     */
    public static final IntRange rangeOrEmpty(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        // Example: (5, 5) gives 5..4, which holds no values.
        return new IntRange(start, end - 1);
    }

    /**
     * step must be positive. It is negated when progression's step is not positive, and the first and
     * last bounds are reused as they are.
     */
    public static final IntProgression withStep(IntProgression progression, int step) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progression, "<this>");
        boolean positive = true;
        Integer boxedStep = step;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(boxedStep, "step");
        if (step <= 0) {
            positive = false;
        }

        if (positive) {
            int first = progression.getFirst();
            int last = progression.getLast();
            if (progression.getStep() <= 0)
                step = -step;

            // Example: a progression from 10 down to 1 with step -1, given step 3, yields
            // IntProgression(10, 1, -3). A step of 0 or less throws before the progression is
            // read.
            return new IntProgression(first, last, step);
        } else {
            throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
        }
    }

    /**
     * Returns PERMISSION_DENIED when the runtime permission is denied. Returns PERMISSION_GRANTED
     * when the permission is granted and either no app op maps to it or the op is allowed, and
     * PERMISSION_DENIED_APP_OP otherwise. The app op is looked up only on API 23 and later, so older devices get the plain
     * permission result.
     */
    public static int checkPermissionStatus(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int result = context.checkPermission(permission, pid, uid);
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = AppOpsManagerCompat.permissionToOp(permission);
        }
        if (op != null) {
            // When the context reports no package name, the first package the system lists for the
            // uid is used instead. If none is listed, the result is denied.
            if (packageName == null) {
                String[] packages = context.getPackageManager().getPackagesForUid(uid);
                if (packages == null || packages.length <= 0) {
                    return PackageManager.PERMISSION_DENIED;
                }
                packageName = packages[0];
            }
            boolean withinAppUid = android.os.Process.myUid() == uid && ObjectsCompat.equals(context.getPackageName(), packageName);
            // On API 29 and later, for this app's own package, the op is checked for
            // Binder.getCallingUid(). Only if that is allowed is it checked again for uid with the
            // package from getOpPackageName().
            if (withinAppUid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                result = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (result == AppOpsManager.MODE_ALLOWED) {
                    result = manager.checkOpNoThrow(op, uid, context.getOpPackageName());
                }
            } else {
                // Outside that case, the op is noted as a proxy op for the package through
                // AppOpsManagerCompat.
                result = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
            // Granted by the runtime permission but denied by the app op
            return result == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : PermissionChecker.PERMISSION_DENIED_APP_OP;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The argument must be a ListBuilder. The same instance is returned, not a copy.
     */
    public static final List makeReadOnly(List list) {
        // A List that is not a ListBuilder throws ClassCastException at the cast.
        ListBuilder builder = (ListBuilder) list;
        return builder.build();
    }

    /**
     * Each attribute's position here is its index in a TypedArray obtained with this array.
     */
    public static final int[] recyclerViewAttrs = new int[]{android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

    /**
     * Calls handler for element and folds any failure into previous. With no previous, or one
     * whose cause is this same throwable, a new UndeliveredElementException wrapping the failure
     * is returned. Otherwise the failure is added to previous as suppressed. A handler that
     * returns normally leaves previous, possibly null, as the result.
     */
    public static final UndeliveredElementException callUndeliveredHandler(Function1 handler, Object element, UndeliveredElementException previous) {
        try {
            handler.invoke(element);
        } catch (Throwable e) {
            if (previous != null && previous.getCause() != e) {
                addSuppressedException(previous, e);
            } else {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, e);
            }
        }

        return previous;
    }

    /**
     * Throws NullPointerException with a fixed message for null; otherwise returns arg unchanged.
     */
    public static Object requireNonNullArg(Object arg) {
        return Objects.requireNonNull(arg, "Argument must not be null");
    }

    /**
     * String.valueOf means a null errorMessage gives the text "null".
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Valid radixes are 2 through 36 inclusive. The range's own text builds the message, as in
     * "radix 40 was not in valid range 2..36".
     */
    public static final int checkRadix(int radix) {
        if (!new IntRange(2, 36).contains(radix)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Successful results and values that are not a Result pass silently. Only a Result.Failure's
     * exception is thrown, unchanged and undeclared.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError; any other throwable returns
     * normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    public static void checkState(boolean condition, String errorMessage) {
        if (!condition) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Zero passes; any negative value throws IllegalArgumentException with no message.
     */
    public static int requireNonNegative(int reference) {
        if (reference < 0) {
            throw new IllegalArgumentException();
        } else {
            return reference;
        }
    }

    public static int requireNonNegativeMessage(int reference, String errorMessage) {
        if (reference < 0) {
            throw new IllegalArgumentException(errorMessage);
        } else {
            return reference;
        }
    }

    /**
     * With no cause, an exception from close propagates unchanged. With a cause, a close failure
     * is attached to cause as suppressed and not thrown. A null closeable does nothing.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        addSuppressedException(cause, closeException);
                    }
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A larger newSize pads with nulls and a smaller one truncates. A negative newSize throws
     * NegativeArraySizeException from Arrays.copyOf.
     */
    public static final Object[] copyOfArray(Object[] array, int newSize) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "<this>");
        Object[] copy = Arrays.copyOf(array, newSize);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return copy;
    }

    /**
     * Indexes 0 through 4 map to index + 1; any other index, negative ones included, maps to 0.
     */
    public static int indexToCode(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * A BaseContinuationImpl block creates its own continuation. Otherwise the wrapper class
     * depends on whether the completion's context is EmptyCoroutineContext.
     */
    public static final Continuation createCoroutineUnintercepted(Function2 block, Object receiver, Continuation completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation;
        if (block instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) block).create(receiver, completion);
        } else {
            continuation = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
        }
        return continuation;
    }

    /**
     * A missing key or a null value returns defaultValue, whose type is not checked. A present
     * value must be an instance of type or a subclass, or IllegalStateException names the key and
     * both class names. Example: an Integer stored where type is Long.class fails.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (!type.isAssignableFrom(value.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    key, type.getCanonicalName(), value.getClass().getCanonicalName()));
        }
        return value;
    }

    /**
     * Result.Failure is the boxed failure form; throwOnFailure unwraps it, and the resume helpers
     * above build it.
     */
    public static final Object createFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * Both ends are inclusive with step -1, and a from below to gives an empty progression.
     * Example: downTo(3, 1) yields 3, 2, 1.
     */
    public static final IntProgression downTo(int from, int to) {
        return new IntProgression(from, to, -1);
    }

    /**
     * Only Double and Long keep their numeric type under "value". Other values, an Integer
     * included, are stored as their toString text, and a null value throws NullPointerException.
     */
    public static void putValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", (Double) value);
        } else if (value instanceof Long) {
            bundle.putLong("value", (Long) value);
        } else {
            bundle.putString("value", value.toString());
        }
    }

    /**
     * Reads the JSON stored under "sp_user_key". When Gson decodes a non-null bean, both userInfo
     * and token are replaced; otherwise the in-memory state stays as it was.
     */
    public static void restoreUser() {
        String userInfoJson = ConfigStore.getString("sp_user_key");
        UserLoginBean userVo = new Gson().fromJson(userInfoJson, UserLoginBean.class);
        if (userVo != null) {
            userInfo = userVo.getUser();
            token = userVo.getToken();
        }
    }

    /**
     * A null bean signs out: the stored JSON is removed when the preferences exist, memory is
     * cleared and a false USER_LOGOUT_EVENT is posted. Otherwise the bean is stored as JSON before
     * memory is updated, and a true USER_LOGIN_EVENT is posted.
     */
    public static void saveUser(UserLoginBean userVo) {
        if (userVo == null) {
            if (ConfigStore.getPreferences(ConfigStore.prefsName) != null)
                ConfigStore.editor().remove("sp_user_key").commit();
            userInfo = null;
            token = "";
            LiveEventBus.get("USER_LOGOUT_EVENT", Boolean.class).post(false);
        } else {
            String userJson = (new Gson()).toJson(userVo);
            ConfigStore.putString("sp_user_key", userJson);
            userInfo = userVo.getUser();
            token = userVo.getToken();
            LiveEventBus.get("USER_LOGIN_EVENT", Boolean.class).post(true);
        }
    }

    /**
     * Sets the codec specific data for {@link MediaFormat} when it uses "csd-[n]" naming convention.
     */
    public static void setCodecSpecificData(MediaFormat format, List<byte[]> csdBuffers) {
        // Buffer i gets the key "csd-" + i, so the list order decides the numbering csd-0, csd-1
        // and so on. ByteBuffer.wrap shares each byte array rather than copying it.
        for (int i = 0; i < csdBuffers.size(); i++) {
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any throwable, checked or not, leaves here as it
        // is. The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
