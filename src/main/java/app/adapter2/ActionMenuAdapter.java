/*
 * Backs a RecyclerView menu. Callers add ActionItems, and each row shows the item's title and runs
 * its Runnables on click or long click. RecyclerView calls onCreateViewHolder to inflate a row
 * through the activity's layout inflater. It then calls onBindViewHolder, which passes through
 * bindItem to the holder's bind.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ActionMenuAdapter extends RecyclerView.Adapter {

    protected class ActionViewHolder extends RecyclerView.ViewHolder {

        ActionItem item;

        TextView titleView;

        public ActionViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(ViewIds.labelId);
        }

        /**
         * Listeners are replaced on every bind, so a recycled row always acts on the item it was
         * last bound to, never an earlier one.
         */
        public void bind(final ActionItem actionItem) {
            item = actionItem;

            titleView.setText(actionItem.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionItem.getClickAction() != null) {
                        actionItem.getClickAction().run();
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press counts as handled only when an action exists; otherwise false
                    // is returned so the press is not consumed.
                    if(actionItem.getLongClickAction() != null) {
                        actionItem.getLongClickAction().run();
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            });
        }
    }

    private ArrayList items = new ArrayList();

    private Activity activity;

    public ActionMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addItem(ActionItem actionItem) {
        items.add(actionItem);
    }

    public void bindItem(ActionViewHolder viewHolder, int position) {
        viewHolder.bind((ActionItem)items.get(position));
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(LayoutIds.headerLayout, parent, false);

        return new ActionViewHolder(view);
    }

    public boolean removeItem(ActionItem actionItem) {
        int index = 0;
        // Matches by reference rather than equals, so only the exact instance that was added is
        // removed; if it was added twice, the first occurrence goes.
        for (Object o : items) {
            if (o == actionItem) {
                break;
            }
            index++;
        }
        // With no match the loop leaves index equal to size, e.g. three items and no match give 3,
        // so nothing is removed and false is returned.
        if (index < items.size()) {
            items.remove(index);
            notifyItemRemoved(index);
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ActionViewHolder)viewHolder, i);
    }
}
