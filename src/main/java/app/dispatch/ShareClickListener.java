/*
 * A single shared instance builds a ShareBean from the current user id and type 2 on each click
 * and posts it to the "URL_SHARE_EVENT" LiveEventBus channel.
 */
package app.dispatch;

import android.view.View;

import app.support.AppHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lormevan.lib_base.bean.video.ShareBean;

public final class ShareClickListener implements View.OnClickListener {
    public static final ShareClickListener INSTANCE = new ShareClickListener();

    @Override
    public final void onClick(View view) {
        String userId = AppHelper.getUserId();
        Integer type = 2;
        ShareBean share = new ShareBean("", userId, type);
        LiveEventBus.get("URL_SHARE_EVENT", ShareBean.class).post(share);
    }
}
