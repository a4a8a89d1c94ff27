/*
 * Binds a section header module into its view holder in one of two layouts, chosen by the
 * display_variant aux value, which defaults to section. The handler makes a new binder for each
 * bind, so it holds no state across rows.
 */
package app.sectionheader;

import app.resources.DimenRes;
import app.util3.UiUtils;

import android.text.TextUtils;
import android.view.View;

import com.solvirel.api.models.DiscoverModule;

public class SectionHeaderBinder {

    private SectionHeaderViewHolder holder;
    private DiscoverModule module;

    public SectionHeaderBinder(SectionHeaderViewHolder holder, DiscoverModule module) {
        this.holder = holder;
        this.module = module;
    }

    /**
     * Any variant other than section or subsection changes neither container's visibility.
     */
    private void applyDisplayVariant(String displayVariant) {
        if ("section".equals(displayVariant)) {
            holder.sectionContainer.setVisibility(View.VISIBLE);
            holder.subsectionContainer.setVisibility(View.GONE);
        } else if ("subsection".equals(displayVariant)) {
            holder.subsectionContainer.setVisibility(View.VISIBLE);
            holder.sectionContainer.setVisibility(View.GONE);

            UiUtils.setPaddingTopRes(holder.subsectionContainer, DimenRes.subsectionPaddingTop);
        }
    }

    public void bind() {
        String displayVariant = module.getAuxDataAsString("display_variant", "section");
        applyDisplayVariant(displayVariant);

        // Any value other than subsection, including an unknown one, fills only the section title.
        if ("subsection".equals(displayVariant)) {
            holder.subsectionTitle.setText(module.getTitle());

            String headerImageType = module.getAuxDataAsString("header_image_type");
            // The logo is shown only when the type equals "solvirel_logo". A null or other value
            // hides it.
            holder.logoView.setVisibility("solvirel_logo".equals(headerImageType) ? View.VISIBLE : View.GONE);

            // An empty or null subtitle hides the view, so a recycled row does not keep showing an
            // old subtitle.
            if (!TextUtils.isEmpty(module.getSubtitle())) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(module.getSubtitle());
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
        } else {
            holder.sectionTitle.setText(module.getTitle());
        }
    }
}
