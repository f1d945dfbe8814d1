/*
 * Serves two unrelated owners. As an activity-result callback, it finishes Google sign-in for a
 * LoginActivity and passes the account's email and id to its view model. As a window-insets
 * listener, it records the stable top inset on a FloatingAdController's ad state. The owner must
 * be of the type the active callback casts to.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.example.md_user.activity.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.iwantu.xx.app.R;

import floatcontrol.FloatingAdController;
import adstate.AdState;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.LoginViewModel;

public final class GoogleSignInHandler implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final Object owner;

    public GoogleSignInHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        LoginActivity loginActivity = (LoginActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                try {
                    // getResult throws ApiException when sign-in failed; the catch below swallows
                    // it, so control falls through to the error toast.
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    LoginViewModel loginViewModel = loginActivity.viewModel;
                    if (loginViewModel != null) {
                        loginViewModel.googleLogin(account.getEmail(), account.getId());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } catch (ApiException unused) {
                }
            }
        }
        // Reached for any non-OK result code, a null Intent or a failed sign-in; only the
        // successful path returns before this point.
        String message = loginActivity.getString(R.string.str_google_login_error);
        Intrinsics.checkNotNullExpressionValue(message, "getString(com.lormevan\u2026g.str_google_login_error)");
        loginActivity.showToast(message);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        FloatingAdController floatingAdController = (FloatingAdController) this.owner;
        Intrinsics.checkNotNullParameter(floatingAdController, "this$0");
        int topInset = windowInsetsCompat.getStableInsetTop();
        AdState adState = floatingAdController.adState;
        // The field is written only when the inset has changed. The insets are returned as
        // received rather than consumed.
        if (adState.topInset != topInset) {
            adState.topInset = topInset;
        }
        return windowInsetsCompat;
    }
}
