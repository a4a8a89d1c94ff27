/*
 * Dagger member injection for DownloadIcon_Old. Each static method writes one dependency straight
 * into the matching field of the given instance: an OfflineManager, a RemoteApi or a
 * CoroutineContext. They do nothing else, so those fields cannot be private.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

import app.remote.RemoteApi;

import downloadstate.OfflineManager;

public abstract class DownloadIconOldInjector implements MembersInjector<DownloadIcon_Old> {
  public static void injectSolvirelDownloadManager(DownloadIcon_Old downloadIcon_Old,
      OfflineManager solvirelDownloadManager) {
    downloadIcon_Old.solvirelDownloadManager = solvirelDownloadManager;
  }

  public static void injectExperimentationRepository(DownloadIcon_Old downloadIcon_Old,
      RemoteApi experimentationRepository) {
    downloadIcon_Old.experimentationRepository = experimentationRepository;
  }

  public static void injectCoroutineContext(DownloadIcon_Old downloadIcon_Old,
      CoroutineContext dispatcher) {
    downloadIcon_Old.dispatcher = dispatcher;
  }
}
