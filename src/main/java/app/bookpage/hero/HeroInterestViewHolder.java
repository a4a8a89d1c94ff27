/*
 * View holder that looks up the hero interest module's views once by resource id so
 * HeroInterestHandler can bind them. The title, subtitle, content-type and single-type views are
 * cast to TextView, so the layout must use TextView or a subclass for those ids. Any id missing
 * from the layout leaves its field null, since findViewById returns null then.
 */
package app.bookpage.hero;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.TextView;

public class HeroInterestViewHolder extends FilterViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView contentTypeView;
    public final View popupButton;
    public final View dividerView;
    public final View tooltipView;
    public final TextView singleTypeLabel;

    public HeroInterestViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(ResourceIds.heroInterestTitle);
        contentTypeView = (TextView)itemView.findViewById(ResourceIds.heroInterestContentType);
        dividerView = itemView.findViewById(ResourceIds.heroInterestDivider);
        tooltipView = itemView.findViewById(ResourceIds.heroInterestTooltip);
        subtitleView = (TextView)itemView.findViewById(ResourceIds.heroInterestSubtitle);
        popupButton = itemView.findViewById(ResourceIds.heroInterestPopupButton);
        singleTypeLabel = (TextView)itemView.findViewById(ResourceIds.heroInterestSingleType);
    }
}
