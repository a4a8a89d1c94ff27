package app.data

import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** A test's stand-in for an interface of the app: every call goes to [answer] with the method and its arguments. */
inline fun <reified T> fake(crossinline answer: (Method, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method, args ?: emptyArray())
    } as T
