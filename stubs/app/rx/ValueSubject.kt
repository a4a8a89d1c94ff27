// Stand-in: RxJava 2's BehaviorSubject under the name the code uses.
package app.rx

typealias ValueSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
