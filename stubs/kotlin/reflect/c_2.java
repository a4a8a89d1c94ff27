// Stand-in: Kotlin's KCallable under the short name the code uses; it is kotlin.reflect.KCallable.
package kotlin.reflect;

public interface c_2<R> extends KCallable<R> {
}
