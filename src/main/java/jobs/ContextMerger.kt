/*
 * Fold step that builds a child context one element at a time. Non-copyable elements are added as
 * they are. Copyable ones missing from the shared referenced context are copied only when
 * copyElements is true, and matching ones are removed from that context.
 */
package jobs

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextMerger(
    val ref: Ref.ObjectRef<CoroutineContext>,
    val copyElements: Boolean
) : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext {
        if (element !is CopyableElement) {
            return context + element
        }
        if (ref.element[element.key] == null) {
            val cc: CopyableElement = if (copyElements) element.copyForChild() else element
            return context + cc
        }
        // The key is also present in the referenced context: remove it there and merge
        ref.element.apply { ref.element = minusKey(element.key) }
        return context + element.mergeForChild()
    }
}
