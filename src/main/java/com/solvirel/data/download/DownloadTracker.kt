package com.solvirel.data.download

/**
 * Named by the app component (injected there); nothing in the app uses it beyond that.
 */
class DownloadTracker
