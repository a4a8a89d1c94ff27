// RxJava's Observable under the short name the code uses; hands on to the served library.
package io.reactivex.rxjava3.core;

public abstract class q_2<T> extends Observable<T> {
}
