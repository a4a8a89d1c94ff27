/*
 * Extension that ignores its ApiResponse receiver and returns AccessLevel.getInstance().
 */
package app.support

fun ApiResponse.provideInstance(): AccessLevel = AccessLevel.getInstance()
