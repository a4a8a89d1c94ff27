/*
 * Abstract promo handler that binds the close button through the base class, then fills the title,
 * subtitle and action button from the module's first promo.
 */
package app.promo;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.FilterListener;
import app.discover.tracking.CarouselModule;
import app.extensions.PromoUtilsKt;

import com.solvirel.api.models.Promo;

public abstract class PromoReferralModuleHandler extends PromoModuleHandler {

    public PromoReferralModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public String toString() {
        return "PromoReferralModuleHandler";
    }

    @Override
    public void bindPromo(final CarouselModule carousel, PromoViewHolder holder, final int position, AnalyticsAdapter parentAdapter) {
        super.bindPromo(carousel, holder, position, parentAdapter);

        com.solvirel.api.models.DiscoverModule module = carousel.getModuleData();
        final Promo promo = module.getPromos()[0];

        // The three getters' results are dereferenced directly, so the first promo must carry a
        // title, a subtitle and a first action, the same fields isPromoValid checks.
        holder.titleText.setText(PromoUtilsKt.getTitleText(promo).getText());
        holder.subtitleText.setText(PromoUtilsKt.getSubtitleText(promo).getText());
        holder.actionButton.setText(PromoUtilsKt.getFirstAction(promo).getLabel());
    }
}
