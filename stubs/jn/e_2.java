// RxJava's Consumer under the short name the code uses; hands on to the served library.
package jn;

import io.reactivex.rxjava3.functions.Consumer;

public interface e_2<T> extends Consumer<T> {
}
