package app.dispatch;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.md_user.activity.LoginActivity;
import com.example.md_user.activity.SettingActivity;
import com.example.md_user.activity.UserFollowListActivity;

/**
 * ARouter wrapper: Router.getInstance().intent(path).setData(bundle).go(). The app's activity
 * routes are added to ARouter once, through ARouter.addRouteGroup (one call per group), so no
 * generated route tables are needed. ARouter.init must have run first (MainApplication).
 */
public final class Router {
    private static final Router INSTANCE = new Router();
    private boolean routesAdded;

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Navigation intent(String path) {
        addRoutes();
        return new Navigation(ARouter.getInstance().build(path));
    }

    private synchronized void addRoutes() {
        if (routesAdded) {
            return;
        }
        ARouter router = ARouter.getInstance();
        router.addRouteGroup(atlas -> {
            atlas.put("/user/accountLogin", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/accountLogin", "user", -1, Integer.MIN_VALUE));
            atlas.put(RoutePath.RouterFollow.toName(), RouteMeta.build(RouteType.ACTIVITY, UserFollowListActivity.class, RoutePath.RouterFollow.toName(), "user", -1, Integer.MIN_VALUE));
        });
        router.addRouteGroup(atlas -> atlas.put("/ACCOUNT/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/ACCOUNT/SettingActivity", "ACCOUNT", -1, Integer.MIN_VALUE)));
        routesAdded = true;
    }

    public static final class Navigation {
        public final Postcard postcard;

        Navigation(Postcard postcard) {
            this.postcard = postcard;
        }

        public Navigation setData(Bundle bundle) {
            postcard.with(bundle);
            return this;
        }

        /**
         * The app declares no interceptors, so the interceptor chain is skipped.
         */
        public Object go() {
            return postcard.greenChannel().navigation();
        }
    }
}
