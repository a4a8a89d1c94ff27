/*
 * Dagger member-injection helpers that write a SubscriptionPurchaseConfirmationDialogPresenter's
 * dismissal, purchase-flow and plan fields directly, one static setter per field, so those
 * presenter fields must stay accessible from this package.
 */
package app.injectors;

import com.solvirel.presentationia.dialogs.account.SubscriptionPurchaseConfirmationDialogPresenter;

import dagger.MembersInjector;

import billing.purchase.PlanContract;
import billing.purchase.PurchaseDismissal;
import billing.purchase.PurchaseFlow;

public abstract class SubscriptionPurchaseConfirmationDialogPresenterInjector implements MembersInjector<SubscriptionPurchaseConfirmationDialogPresenter> {

    /**
     * Plain field assignment with no null check, so passing null clears the presenter's dismissal
     * handler.
     */
    public static void injectDismissCase(SubscriptionPurchaseConfirmationDialogPresenter instance, PurchaseDismissal purchaseDismissal) {
        instance.caseOnDismissSubscriptionPurchaseConfirmationDialog = purchaseDismissal;
    }

    /**
     * Same direct assignment for the purchase flow; calling it again overwrites the earlier value.
     */
    public static void injectSubscribeCase(SubscriptionPurchaseConfirmationDialogPresenter instance, PurchaseFlow purchaseCase) {
        instance.caseToNavigateSubscribe = purchaseCase;
    }

    /**
     * The argument type PlanContract is stored into ixveTraSubscriptionPurchaseConfirmationDialog as given.
     */
    public static void injectViewSubscriptionConfirmationCase(SubscriptionPurchaseConfirmationDialogPresenter instance, PlanContract viewerSubsConfCase) {
        instance.ixveTraSubscriptionPurchaseConfirmationDialog = viewerSubsConfCase;
    }

}
