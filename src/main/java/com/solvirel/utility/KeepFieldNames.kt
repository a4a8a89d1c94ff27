package com.solvirel.utility

/** Marks a class whose field names must survive shrinking, because stored JSON uses them. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepFieldNames
