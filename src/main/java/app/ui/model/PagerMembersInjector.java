/*
 * Static setters for ReviewDocumentViewModel, each assigning one review-related collaborator or
 * the Resources object to a field of the view model. The view model sits in this package, so it
 * needs at least package-private fields. Values are stored as given, including null, and a
 * repeated call replaces the earlier one.
 */
package app.ui.model;

import android.content.res.Resources;

import app.document.state.OpinionNavigation;
import app.document.state.PendingReviewState;
import app.document.state.ReviewContract;
import app.document.state.SourcePageNavigation;
import app.document.state.UserReviewState;
import dagger.MembersInjector;

public abstract class PagerMembersInjector implements MembersInjector<ReviewDocumentViewModel> {
  public static void injectCaseToNavigateOutOfReviewDocumentForm(ReviewDocumentViewModel instance,
      PendingReviewState caseToNavigateOutOfReviewDocumentForm) {
    // Field names do not match their types. caseToNavigateOutOfReviewDocumentForm holds a
    // PendingReviewState, and the save and remove fields below hold an OpinionNavigation and a
    // SourcePageNavigation.
    instance.caseToNavigateOutOfReviewDocumentForm = caseToNavigateOutOfReviewDocumentForm;
  }

  public static void injectCaseToRemoveUserReviewOrVoteOnADocument(
      ReviewDocumentViewModel instance, SourcePageNavigation caseToRemoveUserReviewOrVoteOnADocument) {
    instance.caseToRemoveUserReviewOrVoteOnADocument = caseToRemoveUserReviewOrVoteOnADocument;
  }

  public static void injectCaseToSaveUserReviewOrVoteOnADocument(
      ReviewDocumentViewModel instance, OpinionNavigation caseToSaveUserReviewOrVoteOnADocument) {
    instance.caseToSaveUserReviewOrVoteOnADocument = caseToSaveUserReviewOrVoteOnADocument;
  }

  public static void injectCaseToValidateUserReview(ReviewDocumentViewModel instance,
      ReviewContract caseToValidateUserReview) {
    instance.caseToValidateUserReview = caseToValidateUserReview;
  }

  public static void injectIxveTraReviewDocumentForm(ReviewDocumentViewModel instance,
      UserReviewState ixveTraReviewDocumentForm) {
    instance.ixveTraReviewDocumentForm = ixveTraReviewDocumentForm;
  }

  public static void injectResources(ReviewDocumentViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
