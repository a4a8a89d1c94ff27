// RxJava's Disposable under the short name the code uses; hands on to the served library.
package gn

typealias c_2 = io.reactivex.rxjava3.disposables.Disposable
