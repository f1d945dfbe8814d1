/*
 * Drives an email login screen. initView binds the views, the view model and a Handler;
 * initListeners, initData and observeViewModel then use those fields and throw if initView has not
 * run. initData builds tappable privacy and agreement links inside the hint text. When the view
 * model reports a sent code, the send button is disabled, and CountdownRunnable, reposted through
 * the Handler every second, counts a 60-second label down before re-enabling the button. onDestroy
 * cancels the countdown, and Google sign-in results come back through loginLauncher.
 */
package com.example.md_user.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;

import app.main.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import com.iwantu.xx.app.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.rxhttp.costom.ResultData;

import kotlin.Unit;

import app.dispatch.ChangeObserver;
import app.dispatch.ClickHandler;
import app.dispatch.MultiClickListener;

import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Lambda;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import ui.AgreementClickSpan;
import app.ui2.GoogleSignInHandler;
import app.ui2.MultiCallbackObserver;
import app.ui2.ProtocolClickSpan;

import unnamed.ClickActionHandler;
import unnamed.NavigationClickListener;

import viewmodel.LoginViewModel;

public final class LoginActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {}

    /**
     * Each run is one tick: countdownSeconds goes from 0 to 60, and the label shows 60 minus it.
     * Traced: after a successful send the label reads 60s, and ticks at 1s, 2s and so on set 1, 2
     * and show 59s, 58s. The tick that sets 60 shows 0s, and the next tick finds 60, resets to 0
     * and restores the send label.
     */
    final class CountdownRunnable implements Runnable {
        @Override
        @SuppressLint("SetTextI18n")
        public final void run() {
            // Drops any still-queued post of this runnable, so the repost below leaves at most one
            // pending tick on this handler.
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.removeCallbacks(this);
            }

            LoginActivity activity = LoginActivity.this;
            int seconds = countdownSeconds;
            if (seconds != 60) {
                activity.countdownSeconds = seconds + 1;
                Handler nextHandler = activity.handler;
                if (nextHandler != null) {
                    // A null handler, as after onDestroy, ends the countdown here because no next
                    // tick is posted.
                    nextHandler.postDelayed(this, 1000L);
                }

                TextView getCodeView = tvGetCode;
                if (getCodeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                    throw null;
                }

                getCodeView.setText(60 - countdownSeconds + "s");
            } else {
                // Resetting to 0 lets the next successful send start again from 60s.
                activity.countdownSeconds = 0;
                TextView getCodeView = activity.tvGetCode;
                if (getCodeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                    throw null;
                }

                getCodeView.setEnabled(true);
                activity = LoginActivity.this;
                getCodeView = activity.tvGetCode;
                if (getCodeView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                    throw null;
                }

                getCodeView.setText(activity.getString(R.string.string_user_login_send_sms_code_text));
            }

        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the result goes to GoogleSignInHandler.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GoogleSignInHandler(this));
    public LoginViewModel viewModel;
    public EditText etEmail;
    public EditText etEmailCode;
    public TextView tvGetCode;
    public TextView tvLogin;
    public FrameLayout frameGoogle;
    public TextView tvHint;
    public ImageButton ivClose;
    /**
     * Seconds elapsed in the current countdown, kept between 0 and 60; the label shows 60 minus
     * this value.
     */
    public int countdownSeconds;
    /**
     * Null until initView and again after onDestroy; every use checks for null, so posting then
     * does nothing.
     */
    public Handler handler;
    public final CountdownRunnable countdownRunnable = new CountdownRunnable();

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void observeViewModel() {
        // Login events from the bus are observed for this activity's lifecycle and handled by
        // ChangeObserver.
        LiveEventBus.get("USER_LOGIN_EVENT", boolean.class).observe(this, new ChangeObserver(this, 1));
        LoginViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            // With a null LiveData, no send-code observer is registered at all.
            LiveData sendCodeResult = model.sendCodeResult;
            if (sendCodeResult != null) {
                final class SendCodeResultHandler extends Lambda implements Function1 {
                    @Override
                    public final Object invoke(Object o) {
                        ResultData data = (ResultData) o;
                        BaseActivity baseActivity = LoginActivity.this;
                        baseActivity.hideLoading();
                        // Counts as success only when the result's data equals Boolean.TRUE; a
                        // null result, null data or any other value takes the failure branch.
                        if (data != null ? Intrinsics.areEqual(data.getData(), Boolean.TRUE) : false) {
                            LoginActivity activity = LoginActivity.this;
                            String message = activity.getString(R.string.str_send_success);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(com.lormevan….string.str_send_success)");
                            activity.showToast(message);
                            TextView getCodeView = LoginActivity.this.tvGetCode;
                            if (getCodeView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                                throw null;
                            }
                            // With countdownSeconds at 0, this shows 60s before the first tick.
                            getCodeView.setText(60 - LoginActivity.this.countdownSeconds + "s");
                            TextView disabledView = LoginActivity.this.tvGetCode;
                            if (disabledView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                                throw null;
                            }
                            // The button stays disabled until CountdownRunnable reaches 60 and
                            // re-enables it.
                            disabledView.setEnabled(false);
                            LoginActivity loginActivity = LoginActivity.this;
                            Handler currentHandler = loginActivity.handler;
                            if (currentHandler != null) {
                                // Starts the countdown; the first tick arrives one second later.
                                currentHandler.postDelayed(loginActivity.countdownRunnable, 1000L);
                            }
                        } else {
                            LoginActivity activity = LoginActivity.this;
                            String message = activity.getString(R.string.str_send_fault);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(com.lormevan….R.string.str_send_fault)");
                            activity.showToast(message);
                            TextView getCodeView = LoginActivity.this.tvGetCode;
                            if (getCodeView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
                                throw null;
                            }
                            // On failure no countdown starts, and the button is enabled again for
                            // another try.
                            getCodeView.setEnabled(true);
                        }
                        return Unit.INSTANCE;
                    }

                    public SendCodeResultHandler() {
                        super(1);
                    }
                }
                SendCodeResultHandler resultHandler = new SendCodeResultHandler();
                sendCodeResult.observe(this, new MultiCallbackObserver(resultHandler, 1));
            }
        }
    }

    @Override
    public final void initStatusBar() {
        // Light status-bar icons on a black bar, with content laid out to fit the system windows;
        // init applies these settings.
        ImmersionBar helper = ImmersionBar.with(this);
        helper.statusBarDarkFont(false);
        helper.statusBarColor(R.color.black);
        helper.fitsSystemWindows(true);
        helper.init();
    }

    @Override
    public final void initData() {

        // The hint must contain " & ", with a tab before the privacy text. For example,
        // "Read\tPrivacy Policy & User Agreement" splits into "Read\tPrivacy Policy" and "User
        // Agreement". The privacy span then covers 5 to 19, since the & is at 20 and the span ends
        // at the space before it. The agreement span covers 22 to 36.
        String hintText = getString(R.string.account_privacy_hint);
        Intrinsics.checkNotNullExpressionValue(hintText, "getString(com.lormevan…ing.account_privacy_hint)");
        SpannableString spString = new SpannableString(hintText);
        // First "&" in the text. The privacy span ends at ampersandIndex - 1, the space before it.
        int ampersandIndex = StringsKt.indexOf(hintText, "&", 0, false);
        // Split into parts and drop trailing empty entries
        List parts = new Regex(" & ").split(hintText, 0);
        Collection partList;
        // The same trailing-empty trimming is repeated for each split below; if every entry is
        // empty, the result is an empty list.
        if (!parts.isEmpty()) {
            ListIterator iterator = parts.listIterator(parts.size());

            while (true) {
                if (!iterator.hasPrevious()) {
                    partList = CollectionsKt.emptyList();
                    break;
                }

                String part = (String) iterator.previous();
                if (!(part.length() == 0)) {
                    partList = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                    break;
                }
            }
        } else {
            partList = CollectionsKt.emptyList();
        }

        String[] hintParts = (String[]) partList.toArray(new String[0]);
        String firstPart = hintParts[0];
        List firstSplit = new Regex("\t").split(firstPart, 0);
        Collection firstList;
        if (!firstSplit.isEmpty()) {
            ListIterator iterator = firstSplit.listIterator(firstSplit.size());

            while (true) {
                if (!iterator.hasPrevious()) {
                    firstList = CollectionsKt.emptyList();
                    break;
                }

                String token = (String) iterator.previous();
                if (!(token.length() == 0)) {
                    firstList = CollectionsKt.take(firstSplit, iterator.nextIndex() + 1);
                    break;
                }
            }
        } else {
            firstList = CollectionsKt.emptyList();
        }

        String[] firstTokens = (String[]) firstList.toArray(new String[0]);
        // Text without " & " trims to one part, so hintParts[1] throws
        // ArrayIndexOutOfBoundsException here.
        String secondPart = hintParts[1];
        List secondSplit = new Regex("\t").split(secondPart, 0);
        Collection secondList;
        if (!secondSplit.isEmpty()) {
            ListIterator iterator = secondSplit.listIterator(secondSplit.size());

            while (true) {
                if (!iterator.hasPrevious()) {
                    secondList = CollectionsKt.emptyList();
                    break;
                }

                String token = (String) iterator.previous();
                if (!(token.length() == 0)) {
                    secondList = CollectionsKt.take(secondSplit, iterator.nextIndex() + 1);
                    break;
                }
            }
        } else {
            secondList = CollectionsKt.emptyList();
        }

        String[] userAgreementText = (String[]) secondList.toArray(new String[0]);
        // The last tab-separated token of the first part is the privacy link text.
        if (firstTokens != null && firstTokens.length > 0) {
            String privacyText = firstTokens[firstTokens.length - 1];
            // indexOf finds the first occurrence in the whole hint, so the span starts at an
            // earlier copy of that text if one exists.
            int privacyStart = StringsKt.indexOf(hintText, privacyText, 0, false);
            // Text inserted at either edge is not added to
            // the link.
            spString.setSpan(new ProtocolClickSpan(this), privacyStart, ampersandIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The agreement link is the first tab-separated token of the second part, spanned over
        // exactly its length.
        if (userAgreementText != null) {
            int userAgreementStart = StringsKt.indexOf(hintText, userAgreementText[0], 0, false);
            spString.setSpan(new AgreementClickSpan(this), userAgreementStart, userAgreementStart + userAgreementText[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView hintView = this.tvHint;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        hintView.setText(spString);
        hintView = this.tvHint;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        // LinkMovementMethod routes taps to the click spans; without it, the links would not
        // react.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        hintView = this.tvHint;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvHint");
            throw null;
        }
        // With a transparent highlight colour a tapped link gets no highlight background.
        hintView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public final void initView() {
        // The no-argument Handler posts to the looper of the thread running initView.
        this.handler = new Handler();
        this.viewModel = this.createViewModel(LoginViewModel.class);
        // Each cast must match the widget type in the layout; a mismatch throws
        // ClassCastException.
        View view = this.findViewById(R.id.btn_close_page);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.btn_close_page)");
        this.ivClose = (ImageButton) view;
        view = this.findViewById(R.id.id_email_edittext);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.id_email_edittext)");
        this.etEmail = (EditText) view;
        view = this.findViewById(R.id.id_email_code_edittext);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.id_email_code_edittext)");
        this.etEmailCode = (EditText) view;
        view = this.findViewById(R.id.id_send_email_code_btn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.id_send_email_code_btn)");
        this.tvGetCode = (TextView) view;
        view = this.findViewById(R.id.id_btn_login);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.id_btn_login)");
        this.tvLogin = (TextView) view;
        view = this.findViewById(R.id.id_btn_login_google);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.id_btn_login_google)");
        this.frameGoogle = (FrameLayout) view;
        view = this.findViewById(R.id.tv_login_hint);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_login_hint)");
        this.tvHint = (TextView) view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending tick and clearing the field stops the countdown, because any later
        // tick sees a null handler and does not repost.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(this.countdownRunnable);
            this.handler = null;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_login_layout;
    }

    @Override
    public final void initListeners() {
        // initView must already have bound the views; an unbound view throws here.
        View view = this.frameGoogle;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frameGoogle");
            throw null;
        }
        // Each listener class receives this activity and a numeric argument; what a click does is
        // decided inside those classes.
        view.setOnClickListener(new NavigationClickListener(LoginActivity.this, 3));
        view = this.ivClose;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
        view.setOnClickListener(new ClickActionHandler(LoginActivity.this, 2));
        view = this.tvGetCode;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGetCode");
            throw null;
        }
        view.setOnClickListener(new ClickHandler(LoginActivity.this, 2));
        view = this.tvLogin;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLogin");
            throw null;
        }
        view.setOnClickListener(new MultiClickListener(LoginActivity.this, 1));
    }
}
