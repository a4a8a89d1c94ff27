/*
 * Fills the issue half of the row from the issue document: thumbnail, formatted author line, an
 * optional title, and an issue button that calls ModulesNavigator.openObnoRen.
 */
package app.ixviria;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.injection2.Log;
import app.resources.AppResourceIds;

import com.solvirel.api.models.Document;
import com.solvirel.app.discover_modules.ModulesNavigator;

public class IxviRiaMetaPresenter {
    private final Context context;
    private final Document document;
    private final IxviRiaViewHolder holder;

    public IxviRiaMetaPresenter(IxviRiaViewHolder holder, Document document) {
        this.holder = holder;
        context = holder.itemView.getContext();
        this.document = document;
    }

    public void bind() {
        holder.thumbnailView.setDocument(document);
        // The author line puts the first author's name, or else the publisher's, into the
        // issueAuthorFormat string.
        holder.authorView.setText(context.getResources().getString(AppResourceIds.issueAuthorFormat, document.getFirstAuthorOrPublisherName()));

        // TextUtils.isEmpty is true for null as well as for an empty title, so either case hides
        // the title view.
        if (!TextUtils.isEmpty(document.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(document.getTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        holder.issueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the clicked view's context, which must be an Activity to navigate;
                // otherwise only Log.fatal is called.
                Context context = view.getContext();
                if(context instanceof Activity) {
                    ModulesNavigator.openObnoRen((Activity)context, document.getFirstAuthorOrPublisherName(), document.getServerId());
                } else {
                    Log.fatal("IxviRiaArticleMetaDataPresenter - Cannot launch issue without an activity context");
                }
            }
        });
    }
}
