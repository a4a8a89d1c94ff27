// RxJava's Function under the short name the code uses; hands on to the served library.
package jn;

import io.reactivex.rxjava3.functions.Function;

public interface f_2<T, R> extends Function<T, R> {
}
