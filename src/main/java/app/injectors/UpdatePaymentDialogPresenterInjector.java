/*
 * Dagger member-injection helper that assigns a MethodEvents instance to the
 * UpdatePaymentDialogPresenter's payment-update navigation field.
 */
package app.injectors;

import com.solvirel.presentationia.dialogs.account.UpdatePaymentDialogPresenter;

import dagger.MembersInjector;

import app.discovery.events.MethodEvents;

public abstract class UpdatePaymentDialogPresenterInjector implements MembersInjector<UpdatePaymentDialogPresenter> {

    /**
     * There is no null check; the value is stored exactly as passed.
     */
    public static void injectCaseToNavigateUpdatePaymentInfo(UpdatePaymentDialogPresenter instance, MethodEvents methodEvent) {
        instance.caseToNavigateUpdatePaymentInfo = methodEvent;
    }

}
