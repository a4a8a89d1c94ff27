/*
 * Finds the four curator views once per holder; the package-private fields let
 * CuratorInfoModuleHandler, in the same package, fill them on each bind.
 */
package app.home.curator;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CuratorInfoViewHolder extends FilterViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    View containerView;

    public CuratorInfoViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(ResourceIds.curator_image);
        titleView = (TextView) view.findViewById(ResourceIds.curator_title);
        subtitleView = (TextView) view.findViewById(ResourceIds.curator_subtitle);
        // Kept as a plain View because the handler only sets a click listener on it.
        containerView = view.findViewById(ResourceIds.curator_container);
    }
}
