/*
 * Base handler for promo modules. It accepts modules of type promo whose first promo is non-null,
 * and filters the promos through its validity check when data arrives. It gives bound holders a
 * close button that dismisses the first promo on the server. Subclasses bind the texts, may relax
 * validation by overriding isClosable, and implement onPromoClosed, which runs only after the
 * close request succeeds. A close tap runs in order: detach the button's listener, notify the host
 * with the holder's position, then post the close request.
 */
package app.promo;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.recycler.AnalyticsAdapter;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.extensions.PromoUtilsKt;
import app.injection2.Log;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Promo;
import com.solvirel.api.models.PromoLabel;
import com.solvirel.api.models.TypedLabel;
import com.solvirel.app.features.DevSettings;

import java.util.List;

public abstract class PromoModuleHandler extends ModuleHandler<CarouselModule, PromoViewHolder> {
    public abstract void onPromoClosed();

    public PromoModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    /**
     * A promo is valid with a non-empty title and a first action with a non-empty label. The
     * subtitle is required only when isClosable returns true, so a non-closable promo with a null
     * subtitle still passes.
     */
    private boolean isPromoValid(Promo promo) {
        PromoLabel titleText = PromoUtilsKt.getTitleText(promo);
        PromoLabel subtitleText = PromoUtilsKt.getSubtitleText(promo);
        TypedLabel action = PromoUtilsKt.getFirstAction(promo);

        return titleText != null
                && !TextUtils.isEmpty(titleText.getText())
                && (!isClosable() || subtitleText != null && !TextUtils.isEmpty(subtitleText.getText()))
                && action != null
                && !TextUtils.isEmpty(action.getLabel());
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule moduleData) {
        return com.solvirel.api.models.DiscoverModule.ModuleType.promo.name().equals(moduleData.getType())
                && moduleData.getPromos() != null
                && moduleData.getPromos().length > 0
                && moduleData.getPromos()[0] != null;
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule moduleData) {
        return moduleData.getPromos() != null && moduleData.getPromos().length > 0;
    }

    @Override
    public void onDataUpdated(com.solvirel.api.models.DiscoverModule moduleData) {
        // Writes back whatever validateItems returns for the isPromoValid check, replacing the
        // module's promo array.
        final List<Promo> promos = validateItems(moduleData, moduleData.getPromos(),
                tdObject -> isPromoValid((Promo) tdObject));
        moduleData.setPromos(promos.toArray(new Promo[promos.size()]));
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule moduleData, DiscoverModule.DiscoverModuleMetadata discoverMetaData) {
        return new DiscoverTrackerFactory(this, moduleData, discoverMetaData).createDefaultTracker();
    }

    @Override
    public PromoViewHolder createViewHolder(View view) {
        return new PromoViewHolder(view);
    }

    public void bindPromo(final CarouselModule carousel, final PromoViewHolder holder, final int position, AnalyticsAdapter parentAdapter) {
        // The close button is optional; layouts without it leave the field null and get no close
        // behaviour.
        if (holder.closeButton != null) {
            holder.closeButton.setVisibility(View.VISIBLE);
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the listener first means a second tap sends no second close
                    // request.
                    holder.closeButton.setOnClickListener(null);
                    host.onOptionSelected(holder.getAdapterPosition());
                    closePromo(carousel);
                }
            });
        }
    }

    protected boolean isClosable() {
        return true;
    }

    public void closePromo(final CarouselModule carousel) {
        // Only the first promo's id is closed, matching handles, which requires that slot to be
        // non-null.
        final int promoId = carousel.getModuleData().getPromos()[0].getId();

        ApiClient.ApiRequest apiRequest = ApiClient.post(ApiRequest.PromoCloseRequest.create(promoId));
        // When the developer fake-request toggle is on, the request is marked with null mock data.
        if (DevSettings.Features.INSTANCE.getPromoRowsFakeApiRequest().isOn()) {
            apiRequest.withMockData(null);
        }
        apiRequest.withCallback(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.info("promos/close succeeded for promo: promo_type = "
                        + carousel.getModuleData().getType()
                        + "; promo_row_id " + promoId);

                onPromoClosed();
            }

            @Override
            public void onFailure(FailureInformation failureInformation) {
                // Failure is only logged; onPromoClosed is not called.
                Log.error("promos/close failed for promo: promo_type = "
                        + carousel.getModuleData().getType()
                        + "; promo_row_id " + promoId);
                Log.error(failureInformation.toString());
            }
        }).enqueue();
    }
}
