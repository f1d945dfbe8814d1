package com.lormevan.lib_base.activity;

import android.app.Activity;
import android.content.Intent;

import com.example.md_user.activity.LoginActivity;

/**
 * Opens the login screen from screens that need a session.
 */
public final class XLoginActivity {
    private XLoginActivity() {
    }

    public static void showLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
