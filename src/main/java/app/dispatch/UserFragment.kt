/*
 * A user profile screen that binds its views in initViews, wires tab, header and login clicks in
 * initListeners, and fills the header and pager in refreshUserInfo based on AppHelper's email
 * binding and cached user info. All view fields are lateinit and assigned only in initViews, so it
 * must run before initListeners, refreshUserInfo or updateStats touch them. Login, follow-refresh
 * and logout events from LiveEventBus feed back into the screen through observeViewModel. Counts
 * for follows, fans and favorites come from updateStats, which refreshUserInfo calls only in its
 * bound-account branch.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.iwantu.xx.app.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lormevan.lib_base.bean.user.StatsBean
import com.lormevan.lib_base.bean.video.UserFollowBean
import com.lormevan.lib_base.weight.CircleImageView
import adapter.UserPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import app.main.BaseFragment
import app.support.AppHelper
import viewmodel.LoginViewModel
import app.userlikes.UserLikesFragment
import app.userlikes.UserWorksFragment
import device.AvatarLoader
import device.DeviceIdentity

@Route(path = "/USER/UserFragment")
class UserFragment : BaseFragment() {

    lateinit var viewModel: LoginViewModel

    lateinit var settingView: ImageView
    lateinit var loginText: TextView
    lateinit var titleText: TextView
    lateinit var nickNameText: TextView
    lateinit var accountText: TextView
    lateinit var fansLayout: LinearLayout
    lateinit var fanText: TextView
    lateinit var followLayout: LinearLayout
    lateinit var followText: TextView
    lateinit var favText: TextView
    lateinit var userIconView: CircleImageView
    lateinit var contentPager: ViewPager2
    lateinit var likesText: TextView
    lateinit var worksText: TextView
    lateinit var badgeList: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_layout
    }

    override fun initViews() {
        viewModel = createViewModel(LoginViewModel::class.java)
        settingView = findViewById(R.id.iv_user_setting) as ImageView
        titleText = findViewById(R.id.tv_user_title) as TextView
        loginText = findViewById(R.id.tv_user_login) as TextView
        nickNameText = findViewById(R.id.tv_user_nick_name) as TextView
        accountText = findViewById(R.id.tv_bind_account) as TextView
        val userVipDate = findViewById(R.id.user_vip_date) as TextView
        fansLayout = findViewById(R.id.ll_user_fan) as LinearLayout
        fanText = findViewById(R.id.tv_user_fan_txt) as TextView
        followLayout = findViewById(R.id.ll_user_follow) as LinearLayout
        followText = findViewById(R.id.user_follow_txt) as TextView
        favText = findViewById(R.id.user_fav_txt) as TextView
        userIconView = findViewById(R.id.user_icon_img) as CircleImageView
        badgeList = findViewById(R.id.rv_badge_user_main) as RecyclerView
        likesText = findViewById(R.id.tv_user_likes) as TextView
        // The likes tab starts selected to match page 0, which the pager shows first.
        likesText.isSelected = true
        worksText = findViewById(R.id.tv_user_works) as TextView
        contentPager = findViewById(R.id.vp_user_likes) as ViewPager2
        // Swiping is turned off, so the page changes only through the two tab clicks below, which
        // keeps the selected tab and the visible page in step.
        contentPager.isUserInputEnabled = false
    }

    override fun initListeners() {
        followLayout.setOnClickListener(UserFollowTabClickListener(this, 0))
        fansLayout.setOnClickListener(UserFansTabClickListener(this, 0))
        findViewById(R.id.iv_user_share)?.setOnClickListener(ShareClickListener.INSTANCE)
        //跳转到设置
        settingView.setOnClickListener(ClickHandler(this, 0))
        //没有登录的
        loginText.setOnClickListener(MultiClickListener(this, 0))
        // Each tab click selects itself, deselects the other and jumps straight to its page index
        // (0 for likes, 1 for works) without a scroll animation.
        likesText.setOnClickListener {
            likesText.isSelected = true
            worksText.isSelected = false
            contentPager.setCurrentItem(0, false)
        }
        worksText.setOnClickListener {
            worksText.isSelected = true
            likesText.isSelected = false
            contentPager.setCurrentItem(1, false)
        }
    }

    /**
     * Chooses between two layouts: the bound-account branch builds a display name, badges, account
     * label, pager and stats, while the other branch shows the login prompt and builds only the
     * header and pager.
     */
    override fun refreshUserInfo() {
        when {
            AppHelper.hasEmailBinding() -> {
                loginText.visibility = View.GONE
                val deviceId = DeviceIdentity.getDeviceId(requireContext())
                // Default name taken from the last six characters of the device id, e.g. an id
                // ending in "9f3a21" gives "user_9f3a21"; it stays in use when no basic user info
                // is cached.
                var nickName =
                    "user_" + deviceId.substring(deviceId.length - 6)
                val emailBinding = AppHelper.findEmailBinding()
                when {
                    // Without cached basic info the badge row is hidden and the device-based name
                    // is kept.
                    AppHelper.userInfo == null || AppHelper.userInfo?.basic == null -> {
                        badgeList.visibility = View.GONE
                    }

                    else -> {
                        val basic = AppHelper.userInfo?.basic
                        // String templating turns a null userName into the text "null" rather than
                        // failing.
                        val userName: String = "${basic?.userName}"
                        nickName = "$userName"
                        // Long names are shortened to their first four and last four characters,
                        // e.g. "averyverylongname" (17 chars) becomes "aver...name".
                        if (nickName.length > 12) {
                            nickName = "${userName.substring(0, 4)}...${
                                userName.substring(
                                    userName.length - 4
                                )
                            }"
                        }
                        val medalInfos = basic?.medalInfos
                        // Badges show only when the medal list has at least one entry.
                        badgeList.visibility =
                            if (medalInfos.isNullOrEmpty()) View.GONE else View.VISIBLE
                        AvatarLoader.loadAvatar(
                            userIconView,
                            basic!!.userIcon
                        )
                    }
                }
                // The name is written first, then the binding check either keeps it with the bound
                // account's display name in brackets or replaces it with "Visitor Mode" and hides
                // the badges.
                nickNameText.text = nickName
                when (emailBinding != null) {
                    true -> {
                        val accountName = "(${emailBinding.showName})"
                        nickNameText.text = nickName
                        accountText.text = accountName
                    }

                    false -> {
                        accountText.text = ""
                        nickNameText.text = "Visitor Mode"
                        if (badgeList.isVisible) {
                            badgeList.visibility = View.GONE
                        }
                    }
                }
                // The title gets the computed name even when the nickname view reads "Visitor
                // Mode".
                titleText.text = nickName
                // 创建适配器并设置
                val pagerAdapter = UserPagerAdapter(
                    requireActivity().supportFragmentManager,
                    this.lifecycle
                )
                // A new adapter is built on every refresh; its page order (likes first, works
                // second) must match the indices used by the tab clicks, and both pages receive
                // the same userId argument.
                pagerAdapter.addFragment(UserLikesFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId", AppHelper.getUserId())
                    }
                })
                pagerAdapter.addFragment(UserWorksFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId", AppHelper.getUserId())
                    }
                })
                contentPager.adapter = pagerAdapter
                // A null stats object is passed through and shown as zeros by updateStats.
                updateStats(AppHelper.userInfo?.stats)
            }

            else -> {
                loginText.visibility = View.VISIBLE
                loginText.visibility = View.VISIBLE
                accountText.text = ""
                // The avatar, title and nickname are filled only when basic info is cached;
                // otherwise those views keep their earlier content.
                if (AppHelper.userInfo != null && AppHelper.userInfo?.basic != null) {
                    AvatarLoader.loadAvatar(
                        userIconView,
                        AppHelper.userInfo?.basic?.userIcon
                    )
                    titleText.text = requireContext().getString(R.string.str_gast)
                    nickNameText.text = AppHelper.userInfo?.basic?.nickName
                }
                // 创建适配器并设置
                val pagerAdapter = UserPagerAdapter(
                    requireActivity().supportFragmentManager,
                    this.lifecycle
                )
                pagerAdapter.addFragment(UserLikesFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId", AppHelper.getUserId())
                    }
                })
                pagerAdapter.addFragment(UserWorksFragment().apply {
                    arguments = Bundle().apply {
                        putString("userId", AppHelper.getUserId())
                    }
                })
                contentPager.adapter = pagerAdapter
            }
        }
    }

    override fun observeViewModel() {
        // Observers are bound to this fragment's lifecycle, so a login event reruns the whole
        // refresh only while the fragment is active.
        LiveEventBus.get("USER_LOGIN_EVENT", Boolean::class.java).observe(this) {
            refreshUserInfo()
        }
        LiveEventBus.get("USER_FOLLOW_EVENT_REFRESH", UserFollowBean::class.java)
            .observe(this, ChangeObserver(this, 0))
        LiveEventBus.get("USER_LOGOUT_EVENT", Boolean::class.java).observe(this, ResultObserver(this, 0))
    }

    override fun initStatusBar() {
        // Sets dark status-bar icons on a white status bar, applying the settings with init before
        // reset is called.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.color_white)
            init()
            reset()
        }
    }

    /**
     * Every missing stats object or count falls back to 0, so the three counters always show a
     * number.
     */
    fun updateStats(stats: StatsBean?) {
        val followNum = stats?.followNum ?: 0
        val fansNum = stats?.followerNum ?: 0
        val favNum = stats?.favoriteNum ?: 0
        val heatnum = stats?.heatNum ?: 0
        fanText.text = "$fansNum"
        followText.text = "$followNum"
        favText.text = "$favNum"
    }
}
