/*
 * Fills a WebAuthFragment with six dependencies through static setters, one field each: search
 * navigation, two ixveTra fields, a logger, Resources and a web-view authenticator. All six types
 * differ, so the type fixes the field and the order of calls does not matter.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

import logging.Logger2;

import app.content.ViewDiscoverHomeCase;
import app.listeners2.ContentRequests;
import app.listeners2.RefreshRequests;

import webview.WebViewAuthenticator;

public abstract class ProfileInjector implements MembersInjector<WebAuthFragment> {
  public static void injectStore(WebAuthFragment instance, ContentRequests store) {
    instance.caseToNavigateSearch = store;
  }

  public static void injectLoader(WebAuthFragment instance, ViewDiscoverHomeCase loader) {
    instance.ixveTraDiscover = loader;
  }

  /**
   * RefreshRequests goes to ixveTraSearch, and ViewDiscoverHomeCase above goes to ixveTraDiscover.
   */
  public static void injectCache(WebAuthFragment instance, RefreshRequests cache) {
    instance.ixveTraSearch = cache;
  }

  public static void injectTracker(WebAuthFragment instance, Logger2 tracker) {
    instance.logger = tracker;
  }

  public static void injectResources(WebAuthFragment instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectBus(WebAuthFragment instance,
      WebViewAuthenticator bus) {
    instance.webViewAuthenticationController = bus;
  }
}
