/*
 * Renders a document's icon interests as icon-and-label views inside a flow section, and can build
 * a fragment that lists them in full. Each Interest2's icon-type string is matched against the
 * fixed label table in IconType, and buildIconView returns null for any interest whose label is
 * not in it. Tapping an icon passes the interest to the book page fragment, while the "more"
 * action does nothing.
 */
package app.bookpage.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bookpage2.IconInterestsFragment;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.Interest2;
import com.solvirel.app.bookpage.BookPageFragment;

import java.util.List;

public class IconInterestsSection extends FlowSection {

    public IconInterestsSection(BookPageFragment fragment, View itemView) {
        super(fragment, itemView);
    }

    public static boolean hasIconInterests(Document document) {
        // Any non-empty list counts. The list must be non-null, because size() is called on it
        // directly.
        return document.getIconInterests().size() > 0;
    }

    /**
     * Returns null when the interest's icon-type label matches no IconType, so callers must cope
     * with a null view. Inflation does not attach to parent (attachToRoot is false): parent only
     * supplies layout params, and the caller adds the view.
     */
    public static View buildIconView(Interest2 interest, Context context, ViewGroup parent) {
        IconType type = IconType.fromLabel(interest.getIconType());
        if (type == null) {
            return null;
        }
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(LayoutIds.iconInterestItem, parent, false);
        TextView textView = layout.findViewById(ResourceIds.iconInterestTitle);
        // A non-empty short title wins. A null or empty one falls back to the type's string
        // resource, e.g. the label "Brass" shows the instrumentBrass string.
        if (!TextUtils.isEmpty(interest.getShortTitle())) {
            textView.setText(interest.getShortTitle());
        } else {
            textView.setText(type.getLabelRes());
        }
        // Puts the type's drawable in the top slot, above the text; the zeros leave the start, end
        // and bottom slots without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, type.getIconRes(), 0, 0);
        return layout;
    }

    @Override
    public List getItems(Document document) {
        return document.getIconInterests();
    }

    @Override
    public View createChipView(Object item) {
        // Items come from getItems, so each is an Interest2; anything else fails the cast.
        return createIconView((Interest2) item);
    }

    @Override
    public String getTitle(Document document) {
        return bookPageFragment.getString(AppResourceIds.iconInterestsTitle);
    }

    @Override
    protected void onMoreClicked(Document document) {
        // no-op
    }

    @Override
    protected Fragment createFragment(Document document) {
        return IconInterestsFragment.newInstance(
                document,
                getTitle(document),
                bookPageFragment.getViewId(),
                bookPageFragment.getReferrer()
        );
    }

    @Override
    public void onItemClicked(Object item) {
        onIconSelected((Interest2) item);
    }

    public void onIconSelected(Interest2 interest) {
        bookPageFragment.onInterestClicked(interest);
    }

    public View createIconView(Interest2 interest) {
        // chipLayout, inherited from FlowSection, is used only as the parent for layout params
        // during inflation.
        return buildIconView(interest,bookPageFragment.getContext(), chipLayout);
    }

    private enum IconType {

        /**
         * The first argument is the fallback title string, the second the icon drawable, and the
         * third the exact label that fromLabel matches against the interest's icon type.
         */
        DIFFICULTY_BEGINNER(AppResourceIds.difficultyBeginner, DrawableIds.iconBeginner, "Beginner-Level"),
        DIFFICULTY_INTERMEDIATE(AppResourceIds.difficultyIntermediate, DrawableIds.iconIntermediate, "Intermediate-Level"),
        DIFFICULTY_ADVANCED(AppResourceIds.difficultyAdvanced, DrawableIds.iconAdvanced, "Advanced-Level"),
        DIFFICULTY_MIXED(AppResourceIds.difficultyMixed, DrawableIds.iconMixed, "Mixed-Levels"),

        INSTRUMENT_BRASS(AppResourceIds.instrumentBrass, DrawableIds.iconBrass, "Brass"),
        INSTRUMENT_GUITAR(AppResourceIds.instrumentGuitar, DrawableIds.iconGuitar, "Guitar-Bass-and-Fretted"),
        INSTRUMENT_PIANO(AppResourceIds.instrumentPiano, DrawableIds.iconPiano, "Piano"),
        INSTRUMENT_PERCUSSION(AppResourceIds.instrumentPercussion, DrawableIds.iconPercussion, "Drums-and-Percussion"),
        INSTRUMENT_STRINGS(AppResourceIds.instrumentStrings, DrawableIds.iconStrings, "Strings"),
        INSTRUMENT_VOCAL(AppResourceIds.instrumentVocal, DrawableIds.iconVocal, "Vocal"),
        INSTRUMENT_WOODWINDS(AppResourceIds.instrumentWoodwinds, DrawableIds.iconWoodwinds, "Woodwinds"),
        ;

        private final int labelRes;
        private final int iconRes;
        private final String label;

        IconType(int labelRes, int iconRes, String label) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.label = label;
        }

        /**
         * Linear scan over the eleven constants, using an exact, case-sensitive match. For example
         * "Piano" yields INSTRUMENT_PIANO, while "piano" or null yields null, since equals on a
         * null argument is false.
         */
        public static IconType fromLabel(String label) {
            for (IconType type : values()) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
            return null;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }
}
