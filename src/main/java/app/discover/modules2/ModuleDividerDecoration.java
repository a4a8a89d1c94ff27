/*
 * Decides where the discover list draws its divider drawable between modules, with zero start and
 * end insets. The callback finds the ModuleListAdapter behind whatever adapter the RecyclerView
 * holds and asks shouldDrawDivider about each position, judging it from that module and the one
 * after it.
 */
package app.discover.modules2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;



import app.carousel.widgets.DividerDecoration;
import app.carousel.widgets.ViewAdapters;
import app.extensions.PromoExtKt;
import app.resources.DrawableRes;

public class ModuleDividerDecoration extends DividerDecoration {

    public ModuleDividerDecoration(Context context) {
        super(context, DrawableRes.shape_discover_divider,
                new DividerDecoration.SectionedAdapterCallbacks() {
                    @Override
                    public boolean showDivider(RecyclerView recyclerView, int position) {
                        // findAdapter is used because the RecyclerView may hold a wrapper, such as
                        // the header wrapper ModulesFragment can install, rather than the
                        // ModuleListAdapter itself.
                        ModuleListAdapter adapter = ViewAdapters.findAdapter(recyclerView.getAdapter(), ModuleListAdapter.class);
                        return ModuleDividerDecoration.shouldDrawDivider(adapter, position);
                    }

                    @Override
                    public int getStartInset(RecyclerView recyclerView, int index) {
                        return 0;
                    }

                    @Override
                    public int getEndInset(RecyclerView recyclerView, int index) {
                        return 0;
                    }
                });
    }

    static boolean shouldDrawDivider(ModuleListAdapter adapter, int position) {
        return shouldDrawDividerAt(adapter, position);
    }

    /**
     * Checks run in order and the first match decides: a null adapter or the last row gives false;
     * a dynamic banner promo on either side gives false; three type pairs then force a result;
     * otherwise the module's boolean aux data "append_divider" decides. For 4 items, position 3
     * returns false because it has no next module.
     */
    private static boolean shouldDrawDividerAt(ModuleListAdapter adapter, int position) {
        // getItemCount() - 1 is the last index, so this guard also makes position + 1 below a
        // valid index.
        if (adapter == null || position >= adapter.getItemCount() - 1) {
            return false;
        }
        DiscoverModule module = adapter.getModule(position);
        DiscoverModule nextModule = adapter.getModule(position + 1);

        // A banner promo suppresses the divider on both sides, so this check wins over the type
        // rules that follow.
        if (PromoExtKt.isDynamicBannerPromo(module.getApiModule()) ||
                PromoExtKt.isDynamicBannerPromo(nextModule.getApiModule())) {
            return false;
        }

        if (module.isOfType(com.solvirel.api.models.DiscoverModule.ModuleType.interests_carousel_large) && nextModule.isOfType(com.solvirel.api.models.DiscoverModule.ModuleType.interest_section_header)) {
            return false; //  Don't add a divider after the large interests carousel when followed by an interest section header
        } else if (module.isOfType(com.solvirel.api.models.DiscoverModule.ModuleType.client_document_promo_content_type_description)) {
            return true;  //  Always show divider after content type promo header
        } else if (module.isOfType(com.solvirel.api.models.DiscoverModule.ModuleType.client_article_reader) && nextModule.isOfType(com.solvirel.api.models.DiscoverModule.ModuleType.associated_issue)) {
            return true;
        }

        boolean shouldDrawDivider = module.getApiModule().getAuxDataAsBoolean("append_divider");
        return shouldDrawDivider;
    }
}
