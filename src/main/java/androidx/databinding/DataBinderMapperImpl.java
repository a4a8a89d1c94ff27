/*
 * Tells the data-binding runtime which binding class belongs to each data-binding layout, and
 * which layout a root view's tag stands for. A static block fills two tables through add, one
 * keyed by layout id and one by tag. getDataBinder looks up a layout's class name and builds the
 * binding by reflection through a constructor taking (component, view). getLayoutId maps a tag
 * back to its layout id and gives 0 for any tag it does not know. The overload for several root
 * views and convertBrIdToString return null on every call.
 */
package androidx.databinding;

import android.view.View;

import com.solvirel.app.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: the binding class of
 * each data-binding layout, and the layout of each root tag ("layout/NAME_0"). Bindings are made
 * by name, so a layout whose binding class is not built fails at its inflation only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to the fully qualified name of its binding class, read by getDataBinder.
     */
    private static final Map<Integer, String> BINDINGS = new HashMap<>();
    /**
     * Root tag to layout id, read by getLayoutId; each key has the form "layout/NAME_0", for
     * example "layout/footer_0".
     */
    private static final Map<String, Integer> LAYOUTS = new HashMap<>();

    static {
        // Every row writes one entry into each table. If the same layout id or name were added
        // twice, the later row would replace the earlier one in that table.
        add(R.layout.article_list_item_layout, "article_list_item_layout", "app.databinding.DocumentCardBinding4");
        add(R.layout.article_metadata_view, "article_metadata_view", "app.databinding.ThumbnailCardBinding3");
        add(R.layout.book_tile, "book_tile", "app.databinding.DocumentDetailBinding3");
        add(R.layout.carousel_module, "carousel_module", "app.databinding.CarouselModuleBindingImpl");
        add(R.layout.catalog_item_layout, "catalog_item_layout", "app.databinding.CatalogLabelItemBinding");
        add(R.layout.categories_carousel, "categories_carousel", "app.databinding.CategoriesFilterBinding");
        add(R.layout.chip_list, "chip_list", "app.databinding.ChipScrollBinding");
        add(R.layout.content_list, "content_list", "app.databinding.ChipListBinding2");
        add(R.layout.content_state, "content_state", "app.databinding.ContentStateBindingImpl");
        add(R.layout.document_header_layout, "document_header_layout", "app.databinding.DocumentDetailBinding");
        add(R.layout.document_info, "document_info", "app.databinding.DocumentDetailsBinding2");
        add(R.layout.document_list_item, "document_list_item", "app.databinding.DocumentItemBinding3");
        add(R.layout.document_list_item_detail, "document_list_item_detail", "app.databinding.DocumentListItemBinding8");
        add(R.layout.document_rating_item, "document_rating_item", "app.databinding.DocumentRatingBinding");
        add(R.layout.document_row, "document_row", "app.databinding.DocumentRowBinding2Impl");
        add(R.layout.empty_state, "empty_state", "app.databinding.DocumentTitleBinding");
        add(R.layout.footer, "footer", "app.databinding.ClickableTextBinding");
        add(R.layout.fragment_promo_drawer, "fragment_promo_drawer", "app.databinding.ContentStateBinding2");
        add(R.layout.include_rating_star_average, "include_rating_star_average", "app.databinding.RatingRowBinding");
        add(R.layout.include_rating_star_user, "include_rating_star_user", "app.databinding.RatingBarBinding2");
        add(R.layout.include_rating_thumbs_up_average, "include_rating_thumbs_up_average", "app.databinding.LabelBinding");
        add(R.layout.layout_button_row, "layout_button_row", "app.databinding.ButtonRowBindingImpl");
        add(R.layout.layout_card, "layout_card", "app.databinding.CardRowBindingImpl");
        add(R.layout.layout_document_header, "layout_document_header", "app.databinding.DocumentDetailBinding2");
        add(R.layout.layout_document_list_item, "layout_document_list_item", "app.databinding.CatalogItemBinding3");
        add(R.layout.layout_document_row, "layout_document_row", "app.databinding.SearchResultArticleBinding");
        add(R.layout.layout_five_text_views, "layout_five_text_views", "app.databinding.StatusTextBinding");
        add(R.layout.layout_options_toolbar, "layout_options_toolbar", "app.databinding.ToolbarBindingImpl");
        add(R.layout.layout_recycler_screen, "layout_recycler_screen", "app.databinding.RecyclerScreenBindingImpl");
        add(R.layout.layout_simple, "layout_simple", "app.databinding.SimpleLayoutBindingImpl");
        add(R.layout.layout_simple_text, "layout_simple_text", "app.databinding.FramedTextBinding");
        add(R.layout.layout_thumbnail_list_item, "layout_thumbnail_list_item", "app.databinding.ThumbnailListItemBindingImpl");
        add(R.layout.layout_vote, "layout_vote", "app.databinding.VoteUpDownBinding");
        add(R.layout.library_document_cta_buttons, "library_document_cta_buttons", "app.databinding.ButtonPairBindingImpl");
        add(R.layout.library_document_item, "library_document_item", "app.databinding.DocumentListItemBinding4");
        add(R.layout.list_item, "list_item", "app.databinding.DocumentTitleBinding3");
        add(R.layout.lottie_card, "lottie_card", "app.databinding.LottieThumbnailBinding");
        add(R.layout.module_interests_carousel_large, "module_interests_carousel_large", "app.databinding.CategoriesCarouselBindingImpl");
        add(R.layout.module_section_header, "module_section_header", "app.databinding.DocumentHeaderBinding");
        add(R.layout.module_title_header, "module_title_header", "app.databinding.ModuleTitleHeaderBinding");
        add(R.layout.options_dialog, "options_dialog", "app.databinding.OptionsBinding");
        add(R.layout.options_toolbar, "options_toolbar", "app.databinding.PillScrollToolbarBindingImpl");
        add(R.layout.options_toolbar_layout, "options_toolbar_layout", "app.databinding.OptionsToolbarBindingImpl");
        add(R.layout.page_title, "page_title", "app.databinding.TitleOnlyBinding");
        add(R.layout.reader_layout, "reader_layout", "app.databinding.ReaderToolbarBinding2");
        add(R.layout.publication_thumbnail_item, "publication_thumbnail_item", "app.databinding.ThumbnailItemBinding4");
        add(R.layout.resource_layout_document_item, "resource_layout_document_item", "app.databinding.PlanDetailBinding");
        add(R.layout.resource_layout_garte_vo_current_document, "resource_layout_garte_vo_current_document", "app.databinding.DocumentListItemBindingImpl");
        add(R.layout.resource_layout_garte_vo_next_document, "resource_layout_garte_vo_next_document", "app.databinding.CatalogItemBindingImpl");
        add(R.layout.resource_layout_garte_vo_user_review, "resource_layout_garte_vo_user_review", "app.databinding.RatingReviewBindingImpl");
        add(R.layout.search_result_article_metadata_view, "search_result_article_metadata_view", "app.databinding.ThumbnailItemBindingImpl");
        add(R.layout.selectable_item, "selectable_item", "app.databinding.CheckableItemBinding");
        add(R.layout.small_item_layout, "small_item_layout", "app.databinding.TitleRowBinding");
        add(R.layout.spinner_layout, "spinner_layout", "app.databinding.SpinnerItemBinding");
        add(R.layout.text_item, "text_item", "app.databinding.TextItemBindingImpl");
        add(R.layout.text_label, "text_label", "app.databinding.DocumentTitleBinding2");
        add(R.layout.thumbnail_card, "thumbnail_card", "app.databinding.ThumbnailItemBinding");
        add(R.layout.thumbnail_item, "thumbnail_item", "app.databinding.DocumentHeaderBinding3");
        add(R.layout.thumbnail_text, "thumbnail_text", "app.databinding.ThumbnailTextBindingImpl");
        add(R.layout.toolbar_button, "toolbar_button", "app.databinding.ActionButtonBinding");
        add(R.layout.title_header, "title_header", "app.databinding.TitleBindingImpl");
        add(R.layout.user_card, "user_card", "app.databinding.UserHeaderBinding");
        add(R.layout.user_item, "user_item", "app.databinding.AuthorHeaderBinding");
        add(R.layout.user_rating_and_review_module, "user_rating_and_review_module", "app.databinding.UserRatingReviewBinding");
    }

    /**
     * Writes both tables together, so each tag that getLayoutId resolves leads to a layout id that
     * getDataBinder has a class for. For example, the footer row stores R.layout.footer to
     * "app.databinding.ClickableTextBinding" and "layout/footer_0" to R.layout.footer.
     */
    private static void add(int layoutId, String name, String bindingClass) {
        BINDINGS.put(layoutId, bindingClass);
        LAYOUTS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout missing from the table gives null at once, before any class is loaded.
        String name = BINDINGS.get(layoutId);
        if (name == null) {
            return null;
        }
        try {
            // Only public constructors are tried, and the first one that fits is used;
            // Class.forName throws ClassNotFoundException when the named class does not exist.
            for (Constructor<?> constructor : Class.forName(name).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // A constructor fits when it takes exactly two parameters, the second being View
                // and the first able to hold the given component. With a null component the first
                // parameter's type is not checked, so any two-argument constructor ending in View
                // fits.
                if (types.length == 2 && types[1] == View.class && (component == null || types[0].isInstance(component))) {
                    // Passes the component and the view in the order the match above required; an
                    // exception thrown inside the constructor arrives wrapped as
                    // InvocationTargetException.
                    return (ViewDataBinding) constructor.newInstance(component, view);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, whether the class is absent, abstract, inaccessible or its
            // constructor threw, is rethrown with the class name and the view's tag, with the
            // cause kept.
            throw new IllegalStateException("Cannot create " + name + " for " + view.getTag(), e);
        }
        // Reached when the class loads but none of its public constructors has the (component,
        // view) shape.
        throw new IllegalStateException("No (component, view) constructor in " + name);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No data-binding layout has a <merge> root.
        return null;
    }

    /**
     * Turns a root view's tag into a layout id for the runtime.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag skips the lookup, and a tag with no entry also comes back null.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        // Unboxes a found id and gives 0 when there is none; 0 is never a valid resource id, so it
        // cannot be taken for a real layout.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The bindings use plain numbers for their properties; there is no BR table to name them.
        return null;
    }
}
