/*
 * Looks up the views of both header layouts once per inflated row, so the binder can switch
 * between the section and subsection containers without repeating the lookups.
 */
package app.sectionheader;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SectionHeaderViewHolder extends FilterViewHolder {
    public final View sectionContainer;
    public final TextView sectionTitle;

    public final View subsectionContainer;
    public final ImageView logoView;
    public final TextView subsectionTitle;
    public final TextView subtitleView;

    /**
     * Views for both variants are looked up, so the layout must contain all six ids; findViewById
     * leaves a field null when its id is missing.
     */
    public SectionHeaderViewHolder(View view) {
        super(view);
        sectionContainer = view.findViewById(ResourceIds.sectionContainer);
        sectionTitle = (TextView) view.findViewById(ResourceIds.sectionTitle);

        subsectionContainer = view.findViewById(ResourceIds.subsectionContainer);
        logoView = (ImageView) view.findViewById(ResourceIds.subsectionLogo);
        subsectionTitle = (TextView) view.findViewById(ResourceIds.subsectionTitle);
        subtitleView = (TextView) view.findViewById(ResourceIds.subsectionSubtitle);
    }
}
