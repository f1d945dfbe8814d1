package refresh

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator

/**
 * The default pull-up footer of every SmartRefreshLayout.
 */
object RefreshFooterFactory {
    @JvmField
    val classicsFooter = DefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
}
