/*
 * Draws dividers between rows of the discover module list and adds spacing around some rows. The
 * constructor hands DividerDecoration a set of callbacks. Each callback finds the
 * ModuleListAdapter inside the RecyclerView's adapter and looks at the module at a position and
 * the one after it. Whether a divider is drawn is settled by the static needsDivider, an ordered
 * chain of type checks where the first match wins. Spacing comes from dimension resources: article
 * spacing between two consecutive articles, and a header offset for a section header.
 */
package app.discover.modules2;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.widgets.DividerDecoration;
import app.carousel.widgets.ViewAdapters;
import app.extensions.PromoExtKt;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import com.solvirel.api.models.DiscoverModule.ModuleType;

public class DiscoverItemDecoration extends DividerDecoration {
    /**
     * Carousel modules get no divider on either side, since needsDivider checks these types
     * against both neighbours.
     */
    private static final ModuleType[] carouselTypes = {
            ModuleType.document_carousel,
            ModuleType.editors_picks,
            ModuleType.collection_carousel
    };

    /**
     * When no earlier rule in needsDivider applies, a first row of any of these types gets no
     * divider beneath it.
     */
    private static final ModuleType[] searchResultTypes = {
            ModuleType.client_search_result_header_filters_default,
            ModuleType.client_search_result_header_overview,
            ModuleType.client_search_result_footer,
            ModuleType.client_search_result_interest,
            ModuleType.client_search_result_document,
            ModuleType.client_search_result_unavailable,
            ModuleType.client_search_result_article,
            ModuleType.client_search_result_collection,
            ModuleType.client_search_result_curated_collection,
            ModuleType.client_search_result_user_profile,
            ModuleType.client_search_result_user_publication,
            ModuleType.client_search_result_empty_overview,
            ModuleType.client_search_result_empty_category,
    };

    public DiscoverItemDecoration(final Activity activity) {
        super(activity, DrawableRes.dividerDrawable, new DividerDecoration.SectionedAdapterCallbacks() {
            @Override
            public boolean hasDividerAt(RecyclerView parent, int viewPosition) {
                // If no ModuleListAdapter is found, needsDivider receives null and returns false,
                // so no divider is drawn.
                ModuleListAdapter adapter = ViewAdapters.findAdapter(parent.getAdapter(), ModuleListAdapter.class);
                return needsDivider(adapter, viewPosition);
            }

            @Override
            public int getDividerOffsetBefore(RecyclerView parent, int viewPosition) {
                ModuleListAdapter adapter = ViewAdapters.findAdapter(parent.getAdapter(), ModuleListAdapter.class);
                // Two articles in a row get the article spacing; a section header gets the header
                // offset whatever follows it; any other pair gets 0.
                DiscoverModule module = adapter.getModule(viewPosition);
                DiscoverModule nextModule = adapter.getModule(viewPosition + 1);
                if (module.isOfType(ModuleType.article) && nextModule.isOfType(ModuleType.article)) {
                    // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at
                    // least 1 pixel, whereas the header branch uses getDimensionPixelOffset, which
                    // truncates.
                    return activity.getResources().getDimensionPixelSize(DimenRes.articleItemSpacing);
                } else if (module.isOfType(ModuleType.section_header)) {
                    return activity.getResources().getDimensionPixelOffset(DimenRes.sectionHeaderOffset);
                }
                return 0;
            }

            @Override
            public int getDividerOffsetAfter(RecyclerView parent, int viewPosition) {
                ModuleListAdapter adapter = ViewAdapters.findAdapter(parent.getAdapter(), ModuleListAdapter.class);
                // The same rules as the offset before, so both sides of a divider get equal
                // spacing.
                DiscoverModule module = adapter.getModule(viewPosition);
                DiscoverModule nextModule = adapter.getModule(viewPosition + 1);
                if (module.isOfType(ModuleType.article) && nextModule.isOfType(ModuleType.article)) {
                    return activity.getResources().getDimensionPixelSize(DimenRes.articleItemSpacing);
                } else if (module.isOfType(ModuleType.section_header)) {
                    return activity.getResources().getDimensionPixelOffset(DimenRes.sectionHeaderOffset);
                }
                return 0;
            }
        });
    }

    /**
     * Decides on a divider between the row at viewPosition and the next row. A null adapter or the
     * last row gets none: with 5 items, position 4 fails 4 < 4 and returns false.
     */
    public static boolean needsDivider(ModuleListAdapter adapter, int viewPosition) {
        if (adapter != null && viewPosition < adapter.getItemCount() - 1) {
            DiscoverModule first = adapter.getModule(viewPosition);
            DiscoverModule second = adapter.getModule(viewPosition + 1);

            // Checked first, so a row of any of these types never gets a divider below it,
            // whatever follows.
            if (first.isOfType(ModuleType.client_promo_banner, ModuleType.hero_content, ModuleType.hero_interest, ModuleType.article_list_header, ModuleType.issue_list_header, ModuleType.issue_with_articles, ModuleType.hero_publication, ModuleType.client_jump_back_in, ModuleType.interest_list, ModuleType.interests_carousel_uniform, ModuleType.section_header, ModuleType.client_read_free_promo, ModuleType.client_read_free_promo_interest_hardcode, ModuleType.client_collection_list_item, ModuleType.interest_section_header)) {
                return false;
            } else if (PromoExtKt.isDynamicBannerPromo(first.getApiModule()) || PromoExtKt.isDynamicBannerPromo(second.getApiModule())) {
                return false;
            } else if (first.isOfType(ModuleType.hero_issue)) {
                return true;
            } else if (first.isOfType(carouselTypes) || second.isOfType(carouselTypes)) {
                return false;
            } else if (first.isOfType(ModuleType.section_header) && second.isOfType(ModuleType.interest_list)) {
                return false;
            } else if (first.isOfType(ModuleType.associated_issue) || second.isOfType(ModuleType.associated_issue)) {
                return false;
            } else if (first.getApiModule().getAuxDataAsBoolean("append_divider")) {
                return false;
            } else if (first.isOfType(ModuleType.article_tiles) && second.isOfType(ModuleType.article_tiles)) {
                return false;
            }

            // Default: an article followed by an article gets a divider here, while a first row of
            // client_search_result_document does not.
            return !first.isOfType(searchResultTypes);
        }
        return false;
    }
}
