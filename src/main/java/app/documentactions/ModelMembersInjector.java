/*
 * Single static MembersInjector setter for ReportIssueAction, with no null check on the value it
 * stores.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.navigation2.NavigationResult;

/**
 * Assigns the NavigationResult directly to ReportIssueAction's caseToNavigateReportIssue field.
 */
public abstract class ModelMembersInjector implements MembersInjector<ReportIssueAction> {
    public static void injectFirstDependency(ReportIssueAction instance,
                                             NavigationResult reportIssueUseCase) {
        instance.caseToNavigateReportIssue = reportIssueUseCase;
    }
}
