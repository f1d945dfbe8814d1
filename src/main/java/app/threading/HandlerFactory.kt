/*
 * Builds a Handler on a given Looper whose messages are asynchronous, so sync barriers do not hold
 * them back. From API 28 it calls Handler.createAsync; on older versions it uses the hidden async
 * constructor, and falls back to a plain Handler if that constructor is absent. The init block
 * runs once, on the main looper, and ignores any failure.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {
    @Volatile
    private var  choreographer:Choreographer? = null

    init {
        // 创建失败时忽略异常
        runCatching {
            createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
        }
    }

    // 通过反射创建异步 Handler，构造方法不存在时退回普通 Handler
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        val  handler:Handler
        // createAsync is looked up by reflection and called as a static method, which is why the
        // receiver is null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
             handler = Handler::class.java.getDeclaredMethod("createAsync",Looper::class.java).invoke(null,looper) as Handler
        }else{
            // This is the hidden (Looper, Callback, Boolean) constructor. If it is missing, a
            // normal synchronous Handler is returned at once.
            val  constructor: Constructor<Handler>  = try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java,Handler.Callback::class.java,Boolean::class.java)
            }catch (e: NoSuchMethodException){
                return Handler(looper)
            }
            handler = constructor.newInstance(looper,null,true)
        }
        return handler
    }
}
