/*
 * Static setters that write three dependencies into DictionaryCardController's package-visible
 * injected fields, one setter per field. They keep no state, touch no other field, and each
 * overwrites its field unconditionally, so calling one twice leaves the last value.
 */
package com.solvirel.app.viewer.dictionary;

import com.solvirel.app.download.OutOfStorageUtils;

import dagger.MembersInjector;

import app.util3.NetworkUtils;
import com.solvirel.app.scranalytics.Scranalytics;

abstract public class DictionaryCardMembersInjector implements MembersInjector {
    public static void injectDownloadPolicy(
            DictionaryCardController target, NetworkUtils download_policy) {
        target.downloadPolicy = download_policy;
    }

    public static void injectStorageUtils(DictionaryCardController target,
                                          OutOfStorageUtils outOfStorageUtils) {
        target.storageUtils = outOfStorageUtils;
    }

    public static void injectAnalytics(DictionaryCardController target,
                                       Scranalytics analytics) {
        target.analytics = analytics;
    }
}
