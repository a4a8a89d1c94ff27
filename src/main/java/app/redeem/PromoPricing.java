/*
 * Turns payment plans into display price strings and tags request parameter maps for the base-plan
 * price experiment. formatPlanPrice picks the text by plan period, getCheapestPlanPrice applies it
 * to the account's cheapest plan, and isGalaxyGiftsPromoPlan matches one fixed product handle.
 */
package app.redeem;

import app.resources.AppResourceIds;

import android.content.Context;

import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.features.JalmeZaChoice;
import com.solvirel.app.features.DevSettings;

import java.util.Map;

public abstract class PromoPricing {

    public static String formatPlanPrice(PaymentPlan paymentPlan) {
        Context context = SolvirelApp.getInstance();

        String priceString = "";
        // format the list price
        if (paymentPlan.isMonthly()) {
            priceString = paymentPlan.getMobileDisplayMetadata().getPriceDisplay();
        } else if (paymentPlan.isAnnual()) {
            priceString = context.getString(AppResourceIds.annualPlanPrice, paymentPlan.getTotalPriceString());
        } else {
            priceString = paymentPlan.getMobileDisplayMetadata().getPriceDisplay();
            // Other plan types keep only the text before the first slash: "$4.99/week" becomes
            // "$4.99", and a string without a slash is returned whole.
            String[] s  = priceString.split("/");
            priceString = s[0];
        }

        return priceString;
    }

    public static String getCheapestPlanPrice(UserAccountInfo userAccountInfo) {
        PaymentPlan selectedPlan = userAccountInfo.getCheapestPlan();
        // Returns null when the account has no cheapest plan, so callers must handle a missing
        // price.
        if (selectedPlan != null) {
            return formatPlanPrice(selectedPlan);
        }

        return null;
    }

    public static boolean isGalaxyGiftsPromoPlan(PaymentPlan paymentPlan) {
        return paymentPlan != null && "solvirel-galaxy-gifts-promo-monthly-subscription".equals(paymentPlan.getProductHandle());
    }

    /**
     * Constants are used through name(), so renaming one changes the keys and values written into
     * the map.
     */
    private enum NwayTestKey {
        nway_test_name,
        nway_test_value,
        pmp_month_price,
        google_play, both, control,
        ;
    }

    //-------------------------------------------------------------------------
    // package private
    //-------------------------------------------------------------------------

    /* package private */ static void addBasePlanTestParams(final Map<String, String> map) {
        JalmeZaChoice jalmeZaChoice = DevSettings.Features.INSTANCE.getBasePlanTest();

        // Parameters are added only while the developer test flag is on; the test name is then
        // pmp_month_price and the value is the flag's current choice.
        if (jalmeZaChoice.isOn()) {
            map.put(NwayTestKey.nway_test_name.name(), NwayTestKey.pmp_month_price.name());
            map.put(NwayTestKey.nway_test_value.name(), jalmeZaChoice.getChoice());
        }
    }
}
