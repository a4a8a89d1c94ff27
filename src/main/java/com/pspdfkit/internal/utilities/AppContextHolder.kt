/*
 * Stores one context for global lookup; setContext must run before getContext, which otherwise
 * throws.
 */
package com.pspdfkit.internal.utilities

import android.content.Context

/**
 * Singleton object to hold application context instance.
 */
object AppContextHolder {

    private var context: Context? = null

    fun setContext(context: Context) {
        // Each call replaces the previous context.
        this.context = context
    }

    fun getContext(): Context {
        return context ?: throw IllegalStateException("The application context should not be null. Please call fun setApplicationContext(context: Context) first")
    }
}
