/*
 * Serves two kinds of click on UserFragment, chosen by the mode fixed at construction. Mode 0
 * starts UserFollowListActivity from the fragment's context. Every other mode moves the tab
 * selection to likes and turns the content pager to page 0. That branch reads the fragment's
 * likesText, worksText and contentPager fields, which must be set before any click arrives; a null
 * one throws and names the property.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.md_user.activity.UserFollowListActivity;

/**
 * Click listener for UserFragment. Mode 0 opens the follow list screen, and any other mode selects
 * the likes tab.
 */
public final class UserFollowTabClickListener implements View.OnClickListener {
    public final int mode;
    public final UserFragment owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                androidx.fragment.app.Fragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, UserFollowListActivity.class);
                context.startActivity(intent);
                break;
            }
            default: {
                UserFragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView likeTab = fragment.likesText;
                // A null field means the view was never looked up. The exception reports the
                // property name tvLikes, not the Java field name likesText.
                if (likeTab == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvLikes");
                    throw null;
                }
                boolean selected = likeTab.isSelected();
                // A click on the already selected likes tab changes nothing. Otherwise likes is
                // selected, works is deselected, and the pager goes to page 0.
                // UserFansTabClickListener sends works to page 1, so both must match the pager's
                // page order.
                if (!selected) {
                    // The field is read again rather than reusing likeTab, so the same null check
                    // is repeated before it is used.
                    TextView likeTab2 = fragment.likesText;
                    if (likeTab2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvLikes");
                        throw null;
                    }
                    likeTab2.setSelected(true);
                    TextView workTab = fragment.worksText;
                    if (workTab == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvWorks");
                        throw null;
                    }
                    workTab.setSelected(false);
                    ViewPager2 contentPager = fragment.contentPager;
                    if (contentPager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpContent");
                        throw null;
                    }
                    // With a single argument, ViewPager2 animates a smooth scroll to the page.
                    contentPager.setCurrentItem(0);
                }
                break;
            }
        }
    }

    public UserFollowTabClickListener(UserFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
