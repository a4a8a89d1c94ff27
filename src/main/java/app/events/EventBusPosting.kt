package app.events

import Wp.c_2
import app.util3.MainThreadHandler

fun c_2.postFromMainThread(event: Any) {
    // Hands m(event) to MainThreadHandler.post instead of calling it directly.
    MainThreadHandler.post { this.m(event) }
}
