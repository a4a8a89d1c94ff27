package app.di;

import app.navigation.NavigateUpdatePaymentInfoCase;

import dagger.MembersInjector;

public abstract class ViewerMembersInjector implements MembersInjector {
    /**
     * Assigns the field directly, so that field must not be private.
     */
    public static void injectCaseToNavigateUpdatePaymentInfo(PaymentInfoViewModel instance, NavigateUpdatePaymentInfoCase value) {
        instance.caseToNavigateUpdatePaymentInfo = value;
    }
}
