/*
 * Dagger members-injection helper that assigns a MethodEvents dependency to the matching
 * PaymentInfoViewModel field.
 */
package app.di;

import app.discovery.events.MethodEvents;

import dagger.MembersInjector;

public abstract class ViewerMembersInjector implements MembersInjector {
    public static void injectCaseToNavigateUpdatePaymentInfo(PaymentInfoViewModel instance, MethodEvents value) {
        instance.caseToNavigateUpdatePaymentInfo = value;
    }
}
