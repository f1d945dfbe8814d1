/*
 * Handles two click actions on a user fragment, chosen by mode. Mode 0 opens the fans list
 * activity. Any other mode switches the fragment's tab selection and content pager to the works
 * tab.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.md_user.activity.UserFansListActivity;

public final class UserFansTabClickListener implements View.OnClickListener {
    /**
     * 0 opens the fans list, and every other value runs the works-tab branch.
     */
    public final int mode;
    /**
     * The fragment whose context and views the click uses. A null owner is rejected at the start
     * of either branch.
     */
    public final UserFragment owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                androidx.fragment.app.Fragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws if the fragment is detached, so no activity can start
                // after detach.
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, UserFansListActivity.class);
                context.startActivity(intent);
                break;
            }
            default: {
                UserFragment fragment = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView worksTab = fragment.worksText;
                if (worksTab == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvWorks");
                    // The helper above always throws, so this throw only tells Java that the
                    // branch ends here.
                    throw null;
                }
                // The works tab's selected flag is the only state read, and it decides whether
                // anything changes.
                boolean selected = worksTab.isSelected();
                // A click on the already selected works tab changes nothing. Otherwise works is
                // selected, likes is deselected, and the pager goes to page 1.
                // UserFollowTabClickListener sends likes to page 0, so both must match the pager's page
                // order.
                if (!selected) {
                    TextView worksTab2 = fragment.worksText;
                    if (worksTab2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvWorks");
                        throw null;
                    }
                    worksTab2.setSelected(true);
                    TextView likeTab = fragment.likesText;
                    if (likeTab == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvLikes");
                        throw null;
                    }
                    likeTab.setSelected(false);
                    ViewPager2 contentPager = fragment.contentPager;
                    if (contentPager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vpContent");
                        throw null;
                    }
                    contentPager.setCurrentItem(1);
                }
                break;
            }
        }
    }

    /**
     * The arguments come in the order owner then mode, which is the reverse of the field order.
     */
    public UserFansTabClickListener(UserFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
