/*
 * Fills an ObdeVioModuleViewModel with eight dependencies through static setters, one field each,
 * in the form Dagger's MembersInjector code uses. No two setters take the same type, so each
 * value's type fixes the field it lands in, and the calls may come in any order. No setter checks
 * its argument, so null is stored as given.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import logging.Logger2;

import app.content.DocumentRequests;
import app.discovery.events.DocEvents;
import app.discovery.events.ModuleReferral;
import app.docaction.DocumentNavigator;
import app.docs.filter.SaveConfirmation;
import dev.features.JalmeZaSettings;

/**
 * Eight setters, one field each. Some fields are not case-named: refreshItems takes
 * DocumentNavigator, cardModelFor takes JalmeZaSettings and logger takes Logger2.
 */
public abstract class MainInjector implements MembersInjector<ObdeVioModuleViewModel> {
  public static void injectNavigator(ObdeVioModuleViewModel instance,
      DocumentRequests navigator) {
    instance.caseToLogThrottledDocuments = navigator;
  }

  public static void injectStore(ObdeVioModuleViewModel instance,
      ModuleReferral store) {
    instance.caseToNavigateCarouselViewAll = store;
  }

  public static void injectSession(ObdeVioModuleViewModel instance,
      DocumentNavigator session) {
    // A DocumentNavigator fills refreshItems here, while FeedInjector and DetailInjector put the
    // same type into a caseToNavigateToBookPage field.
    instance.refreshItems = session;
  }

  public static void injectBus(ObdeVioModuleViewModel instance,
      DocEvents bus) {
    instance.caseToNavigateToContentPreview = bus;
  }

  public static void injectMapper(ObdeVioModuleViewModel instance,
      SaveConfirmation mapper) {
    instance.caseToToggleDocPrilaRix = mapper;
  }

  public static void injectHelper(ObdeVioModuleViewModel instance,
      JalmeZaSettings helper) {
    instance.cardModelFor = helper;
  }

  public static void injectTracker(ObdeVioModuleViewModel instance,
      Logger2 tracker) {
    instance.logger = tracker;
  }

  public static void injectResources(ObdeVioModuleViewModel instance,
      Resources resources) {
    instance.resources = resources;
  }
}
