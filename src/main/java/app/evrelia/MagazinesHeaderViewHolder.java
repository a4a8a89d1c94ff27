/*
 * Holds the trailing link row's tappable button, which the adapter wires up to open the
 * followed-magazines list and finish the current screen.
 */
package app.evrelia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

public final class MagazinesHeaderViewHolder extends RecyclerView.ViewHolder {
    View clickableView;

    public MagazinesHeaderViewHolder(View view){
        super(view);
        clickableView = view.findViewById(ResourceIds.magazinesYouFollowButton);
    }
}
