package app.video.tasks;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.AppTestSupport;
import backend.StandInBackend;
import com.belvetor.MainActivity;
import com.iwantu.xx.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import videofeed.VideoItemViewHolder;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class T4ScratchTest {
    @Test
    public void probe() throws Exception {
        StandInBackend b = AppTestSupport.backend();
        MainActivity home = AppTestSupport.home();
        VideoFeedFragment feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof VideoFeedFragment) feed = (VideoFeedFragment) f;
        VideoFeedFragment fd = feed;
        AppTestSupport.waitUntil(() -> fd.videos.size() > 0);
        System.out.println("T4 videos " + fd.videos.size());
        RecyclerView list = (RecyclerView) fd.viewPager.getChildAt(0);
        VideoItemViewHolder row = (VideoItemViewHolder) list.findViewHolderForAdapterPosition(0);
        System.out.println("T4 row0 " + row + " like " + (row == null ? null : row.likeIcon.isSelected()));
        SmartRefreshLayout smart = (SmartRefreshLayout) fd.findViewById(R.id.smart_main);
        System.out.println("T4 autoRefresh " + smart.autoRefresh() + " state " + smart.getState());
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        System.out.println("T4 state " + smart.getState() + " requests " + b.requests("/v1/recommend/media").size());
        java.lang.reflect.Field k = SmartRefreshLayout.class.getDeclaredField("mKernel"); k.setAccessible(true);
        ((com.scwang.smart.refresh.layout.api.RefreshKernel) k.get(smart)).setState(com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing);
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50); }
        System.out.println("T4 state2 " + smart.getState() + " requests " + b.requests("/v1/recommend/media").size());
    }
}
