/*
 * Holds the single button of a Discover button-module row, looked up once at construction and
 * exposed publicly for binding code.
 */
package app.discover.tracking;

import app.discover.modules2.FilterViewHolder;
import app.resources.ResourceIds;

import android.view.View;
import android.widget.Button;

public class ButtonModuleViewHolder  extends FilterViewHolder {

    public Button button;

    public ButtonModuleViewHolder(View itemView) {
        super(itemView);
        button = (Button) itemView.findViewById(ResourceIds.moduleButton);
    }

}
