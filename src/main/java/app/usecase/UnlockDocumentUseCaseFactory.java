/*
 * Dagger factory for UnlockDocumentUseCase, which takes ten dependencies. The constructor or
 * create stores ten providers. get() resolves nine of them once each, in constructor order, and
 * passes the fifth provider through unresolved, so UnlockDocumentUseCase receives a Provider it
 * can call on its own schedule. newInstance then calls the UnlockDocumentUseCase constructor with
 * everything in that same order.
 */
package app.usecase;

import app.data.AnalyticsTracker;

import app.data.AppRepository;

import app.data.NavigationController;

import app.docaction.DocumentNavigator;

import app.viewer.events.AutoplayEvents;

import dagger.internal.Factory;

import inject.Provider;

import kotlin.coroutines.CoroutineContext;

import logging.Logger2;

import reader.navigation.ReaderNavigation;

import reader.navigation.ReaderNavigationTarget;

public final class UnlockDocumentUseCaseFactory implements Factory<UnlockDocumentUseCase> {
  private final Provider<AppRepository> firstProvider;

  private final Provider<ReaderNavigation> secondProvider;

  private final Provider<ReaderNavigationTarget> thirdProvider;

  private final Provider<DocumentNavigator> fourthProvider;

  /**
   * This is a raw Provider with no type argument, so nothing in this file fixes the type of the
   * value it yields. It is the only one of the ten fields that get() stores and passes on without
   * calling.
   */
  private final Provider fifthProvider;

  private final Provider<CoroutineContext> sixthProvider;

  private final Provider<AutoplayEvents> seventhProvider;

  private final Provider<NavigationController> eighthProvider;

  private final Provider<AnalyticsTracker> ninthProvider;

  private final Provider<Logger2> tenthProvider;

  /**
   * The parameters are named first through tenth, so only their position ties each one to a
   * dependency. Keep this order in step with the fields, create and newInstance.
   */
  public UnlockDocumentUseCaseFactory(Provider<AppRepository> first,
      Provider<ReaderNavigation> second, Provider<ReaderNavigationTarget> third,
      Provider<DocumentNavigator> fourth,
      Provider fifthProvider,
      Provider<CoroutineContext> sixthProvider, Provider<AutoplayEvents> seventhProvider,
      Provider<NavigationController> eighthProvider, Provider<AnalyticsTracker> ninthProvider,
      Provider<Logger2> tenthProvider) {
    this.firstProvider = first;
    this.secondProvider = second;
    this.thirdProvider = third;
    this.fourthProvider = fourth;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
    this.seventhProvider = seventhProvider;
    this.eighthProvider = eighthProvider;
    this.ninthProvider = ninthProvider;
    this.tenthProvider = tenthProvider;
  }

  @Override
  public UnlockDocumentUseCase get() {
    // The fifth dependency is handed over as the provider itself, not its value.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider, sixthProvider.get(), seventhProvider.get(), eighthProvider.get(), ninthProvider.get(), tenthProvider.get());
  }

  /**
   * Takes the same ten arguments in the same order as the constructor and only forwards them.
   */
  public static UnlockDocumentUseCaseFactory create(Provider<AppRepository> first,
      Provider<ReaderNavigation> second, Provider<ReaderNavigationTarget> third,
      Provider<DocumentNavigator> fourth,
      Provider fifthProvider,
      Provider<CoroutineContext> sixthProvider, Provider<AutoplayEvents> seventhProvider,
      Provider<NavigationController> eighthProvider, Provider<AnalyticsTracker> ninthProvider,
      Provider<Logger2> tenthProvider) {
    return new UnlockDocumentUseCaseFactory(first, second, third, fourth, fifthProvider, sixthProvider, seventhProvider, eighthProvider, ninthProvider, tenthProvider);
  }

  /**
   * Parameter five is a Provider rather than a value, so a caller using newInstance directly must
   * supply a provider object there. The other nine are plain values in the same order as the
   * constructor fields.
   */
  public static UnlockDocumentUseCase newInstance(AppRepository first, ReaderNavigation second,
      ReaderNavigationTarget third, DocumentNavigator fourth,
      Provider fifth, CoroutineContext sixth, AutoplayEvents seventh,
      NavigationController eighth, AnalyticsTracker ninth, Logger2 tenth) {
    return new UnlockDocumentUseCase(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth);
  }
}
