/*
 * Represents a coroutine context as an immutable chain in which each node holds one element and
 * the rest of the context in left. The most recently added element sits outermost. get searches
 * from the outer node inward, fold visits the innermost element first, and minusKey rebuilds only
 * the nodes above the removed element.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    /**
     * A loop rather than recursion walks the chain from the outer node inward. When left is no
     * longer a node, the lookup is passed to that final context.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let {
                return it
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        // Folding left first hands elements to operation from innermost to outermost, which sets
        // toString's order.
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        //如果在第一层找到元素，直接剔除
        element[key]?.let { return left }
        //如果在剩余中找到元素，删除后返回剩余
        val newLeft = left.minusKey(key)
        //如果有变化，新建一个
        return when {
            // If nothing was removed, this is returned without allocating; if left became empty,
            // the lone element serves as the whole context.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun hashCode(): Int {
        // Adding the two hashes ignores order, which fits equals comparing contexts by key lookup.
        return left.hashCode() + element.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        // 1. 获取两个 Combined 长度
        var count = 2
        var cur: CombinedContext? = other
        while (true) {
            cur = (cur!!.left as? CombinedContext) ?: break
            count++
        }
        var ctx: CombinedContext? = this
        while (true) {
            ctx = (ctx!!.left as? CombinedContext) ?: break
            count--
        }
        if (count != 2) {
            return false
        }
        // 2. 逐个对比每个元素
        cur = this
        while (true) {
            val element = cur!!.element
            // With equal lengths, every element of this must be found in other under its key.
            if (other[element.key] != element) {
                return false
            }
            // The innermost left is cast to an Element and checked the same way.
            cur = cur.left as? CombinedContext ?: return (cur.left as CoroutineContext.Element).let { other[it.key] == it }
        }
    }

    override fun toString(): String {
        // Gives output such as "[A, B]", with the innermost element first.
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
