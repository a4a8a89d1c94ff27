/*
 * Shows a dialog listing collections so that a batch of documents can be added to one of them or
 * to a new collection. show() copies both lists into the fragment's arguments, and onCreate reads
 * them back. onCreateDialog then wraps a RecyclerView driven by CollectionsAdapter in an
 * AlertDialog. Picking a collection row dismisses the dialog and posts the insert as a
 * DatabaseTask to DatabaseWorker. Picking the trailing row opens CollectionDialogManager's create
 * dialog with the same documents.
 */
package app.library2;

import app.resid.ColorRes;
import app.resid.ColorUtils;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.resources.ResType14;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.util3.FragmentNavigator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.legacy.CollectionLegacy;
import com.solvirel.app.library.CollectionDialogManager;

import java.util.ArrayList;
import java.util.List;

public class AddToCollectionDialog extends DialogFragment {

    private List<CollectionLegacy> collections;
    private List documents;

    private RecyclerView list;

    /**
     * Passing the lists through the arguments bundle rather than fields lets them survive fragment
     * recreation, such as a rotation, because onCreate rereads them from requireArguments().
     */
    public static void show(FragmentActivity activity, List<CollectionLegacy> collections, List documents) {
        // The lists are copied into new ArrayLists because putParcelableArrayList requires an
        // ArrayList. The copies also detach the bundle from later changes to the caller's lists.
        List items = new ArrayList(collections);
        List _doc = new ArrayList(documents);

        Fragment _fragment = new AddToCollectionDialog();
        Bundle _bFragment = new Bundle();
        _bFragment.putParcelableArrayList("collections", (ArrayList) items);
        _bFragment.putParcelableArrayList("documents", (ArrayList) _doc);
        _fragment.setArguments(_bFragment);

        FragmentNavigator.addFragment(activity.getSupportFragmentManager(), _fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only show() sets arguments, so a fragment created any other way throws
        // IllegalStateException here.
        Bundle args = requireArguments();
        collections = args.getParcelableArrayList("collections");
        documents = args.getParcelableArrayList("documents");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given when inflating, so the layout parameters of the XML root are not
        // applied. The view becomes the dialog's content through setView.
        list = (RecyclerView) getLayoutInflater().inflate(ResTypeD.layoutDialogRecycler, null);
        list.setAdapter(new CollectionsAdapter(collections, documents));

        return new AlertDialog.Builder(requireContext(), ResType14.dialogTheme)
                .setTitle(AppResourceIds.dialogTitle)
                .setView(list)
                .create();
    }

    private static class CollectionViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.collectionItemTitle);
        }
    }

    private class CollectionsAdapter extends RecyclerView.Adapter<CollectionViewHolder> {

        private List<CollectionLegacy> collections;
        private List documents;

        public CollectionsAdapter(List<CollectionLegacy> collections, List documents) {
            this.collections = collections;
            this.documents = documents;
        }

        // One extra row at the end for creating a new collection
        @Override
        public int getItemCount() {
            return collections.size() + 1;
        }

        @Override
        public void onBindViewHolder(CollectionViewHolder holder, int position) {

            Context context = holder.itemView.getContext();

            // With three collections, getItemCount returns 4. Positions 0 to 2 bind collection
            // titles, and position 3 falls through to the else branch for the new-collection row.
            if (position < collections.size()) {
                holder.titleView.setText(collections.get(position).getTitle());

                Drawable drawable = ColorUtils.getTintedDrawable(context, app.resid.DrawableIds.collectionIcon, DimenRes.iconSize, ColorRes.iconTint);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                // Views are recycled, so every bind replaces the listener left by the previous
                // position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismiss();

                        // The position is read at click time through getAdapterPosition rather
                        // than captured at bind time, so the chosen collection matches the row
                        // that was actually tapped.
                        final CollectionLegacy _collection = collections.get(holder.getAdapterPosition());
                        // The insert runs inside a DatabaseTask handed to DatabaseWorker rather
                        // than in the click handler. It builds its CollectionService from the
                        // context captured from the item view.
                        DatabaseWorker.post(new DatabaseTask() {
                            @Override
                            public void run() {
                                CollectionService _service = new CollectionService(context);
                                _service.addDocuments(_collection, documents);
                            }
                        });
                    }
                });
            } else {
                holder.titleView.setText(AppResourceIds.newCollectionLabel);

                Drawable drawable = ColorUtils.getTintedDrawable(context, app.resid.DrawableIds.newCollectionIcon, DimenRes.iconSize, ColorRes.iconTint);
                holder.titleView.setCompoundDrawables(drawable, null, null, null);

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // The item view's context must be a FragmentActivity for this cast to
                        // succeed. The create dialog receives the same document list as the
                        // existing-collection rows.
                        new CollectionDialogManager((FragmentActivity) context).showCreateDialog(documents);
                    }
                });
            }
        }

        @Override
        public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches item views itself, while the
            // parent still supplies the layout parameters.
            return new CollectionViewHolder(inflater.inflate(ResTypeD.layoutCollectionItem, parent, false));
        }
    }
}
