/*
 * Fills an ArgumentsFragment with settings, a logger and a Repository through three static
 * setters. Each writes a separate field, so call order does not matter.
 */
package app.browse;

import dagger.MembersInjector;

import app.repository2.Repository;

import logging.Logger2;

import dev.features.JalmeZaSettings;

public abstract class HomeInjector implements MembersInjector<ArgumentsFragment> {
  public static void injectSettings(ArgumentsFragment instance, JalmeZaSettings settings) {
    instance.settings = settings;
  }

  public static void injectTracker(ArgumentsFragment instance, Logger2 tracker) {
    instance.logger = tracker;
  }

  public static void injectAdapter(ArgumentsFragment instance, Repository adapter) {
    instance.repository = adapter;
  }
}
