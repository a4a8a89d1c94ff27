/*
 * Writes the navigation graph and the presenter straight into RatingAndReviewActivity's
 * package-private fields; the presenter must be set before any submit or delete reaches it.
 */
package com.solvirel.app.ratings_reviews;

import destinations.RatingAndReviewNavigationGraph;
import ratings.ReviewController;

import dagger.MembersInjector;

public abstract class RatingAndReviewActivityMembersInjector implements MembersInjector {

  public static void injectNavigationGraph(RatingAndReviewActivity instance, RatingAndReviewNavigationGraph navigationGraph) {
    instance.navigationGraph = navigationGraph;
  }

  public static void injectPresenter(RatingAndReviewActivity instance, ReviewController presenter) {
    instance.presenter = presenter;
  }
}
