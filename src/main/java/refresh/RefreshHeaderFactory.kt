package refresh

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/**
 * The default pull-down header of every SmartRefreshLayout.
 */
object RefreshHeaderFactory {
    @JvmField
    val classicsHeader = DefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
}
