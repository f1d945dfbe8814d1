/*
 * Declares a screen that inflates the search layout and leaves data and view setup empty; its
 * nested Companion class has no members.
 */
package com.belvetor.ui.main;

import com.iwantu.xx.app.R;

import app.main.BaseActivity;

public final class SearchActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
    }
}
