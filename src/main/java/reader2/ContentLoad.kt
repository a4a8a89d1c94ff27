/*
 * Declares a Launcher typed on Int and a LoadResult. The result is Pending, or a Success holding
 * the document info, its store type and a subscriber flag.
 */
package reader2

import app.base.Launcher
import app.model.DocumentInfo2
import app.model.StoreType

interface ContentLoad : Launcher<Int, ContentLoad.LoadResult> {
    sealed class LoadResult {
        object Pending : LoadResult()
        class Success(val content: DocumentInfo2, val store: StoreType, val isSubscriber: Boolean) : LoadResult() {
            override fun equals(o: Any?) = (o is Success && content == o.content && store == o.store && isSubscriber == o.isSubscriber)
            /**
             * Folds content, store and flag in order. The flag adds 1231 when true and 1237 when
             * false, after two multiplications by 31.
             */
            override fun hashCode() = (31 * (31 * content.hashCode() + store.hashCode()) + isSubscriber.hashCode())
            override fun toString() = "Success(" + "content=" + content + ", store=" + store + ", isSubscriber=" + isSubscriber + ")"
        }
    }
}
