// Stand-in for the Google sign-in screen of Play services (not rebuilt here): it gives the answer that
// screen hands back to the launcher (LoginActivity.loginLauncher), read by
// GoogleSignIn.getSignedInAccountFromIntent in app.ui2.GoogleSignInHandler.
package signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleSignInStandIn {
    public static final int SIGNED_IN = Activity.RESULT_OK;
    public static final int CANCELED = Activity.RESULT_CANCELED;

    private GoogleSignInStandIn() {
    }

    /**
     * The result data of a successful sign-in with the given Google address.
     */
    public static Intent signedIn(String address) {
        Intent data = new Intent();
        data.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(address, "com.google")));
        return data;
    }
}
