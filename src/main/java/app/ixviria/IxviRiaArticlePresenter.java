/*
 * Fills the article half of an issue-cover-article row and keeps its library button in step with
 * the document's library state. bind() sets the text, cover image and read button, then installs
 * an attach-state listener. While the row is attached, the presenter is registered with EventBus
 * and refreshes its library status; on detach it unregisters. A static map holds one listener per
 * row view, so a presenter bound to a reused row retires the previous one. Library taps and
 * ProgressState events both update the icon.
 */
package app.ixviria;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.adapter.ImageCache;
import app.analytics.SolvirelAnalytics;
import app.database.DatabaseTask;
import app.database.DatabaseWorker;
import app.database.DocumentsDbAdapter;
import app.events.ProgressState;
import app.injection2.Log;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.resources.DimenRes;
import app.util3.ImageUtils;
import app.util3.RunnableTask;

import com.fullstory.instrumentation.InstrumentInjector;
import com.squareup.picasso.Callback;
import com.solvirel.api.models.Document;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.library.LibraryServices;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.ui.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class IxviRiaArticlePresenter {
    // The attach listener currently installed on each row view, so a rebind can replace it.
    private static final Map<View, WeakReference<View.OnAttachStateChangeListener>> attachListeners = new WeakHashMap<>();

    private final Context context;
    private final LibraryServices libraryServices;
    private final Document document;
    private final IxviRiaViewHolder holder;

    public IxviRiaArticlePresenter(IxviRiaViewHolder holder, Document document) {
        this.holder = holder;
        context = holder.itemView.getContext();
        // Each presenter wraps the shared DocumentsDbAdapter instance in its own LibraryServices.
        libraryServices = new LibraryServices(DocumentsDbAdapter.getInstance());
        this.document = document;
    }

    private void bindListeners() {
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                EventBus.getDefault().register(IxviRiaArticlePresenter.this);
                checkLibraryStatus();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                EventBus.getDefault().unregister(IxviRiaArticlePresenter.this);
            }
        };
        // put returns the reference stored by the previous bind of this row, or null on its first
        // bind; its referent may also have been collected already.
        WeakReference<View.OnAttachStateChangeListener> previousRef = attachListeners.put(holder.itemView, new WeakReference<>(attachListener));
        View.OnAttachStateChangeListener previous = previousRef == null ? null : previousRef.get();
        if (previous != null) {
            holder.itemView.removeOnAttachStateChangeListener(previous);
            // Removing a listener does not fire its detach callback, so it is called directly;
            // otherwise the old presenter would stay registered with EventBus and keep repainting
            // this row's button for its old document.
            if (ViewCompat.isAttachedToWindow(holder.itemView)) {
                previous.onViewDetachedFromWindow(holder.itemView);
            }
        }
        holder.itemView.addOnAttachStateChangeListener(attachListener);
        // Adding a listener to a view that is already attached does not fire the attach callback,
        // so it is called directly to register and refresh status now.
        if (ViewCompat.isAttachedToWindow(holder.itemView)) {
            attachListener.onViewAttachedToWindow(holder.itemView);
        }

        holder.libraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is chosen from the cached flag, which applyInLibraryState rewrites,
                // so repeated taps alternate between add and remove.
                if (document.isInLibrary()) {
                    DatabaseWorker.post(new DatabaseTask() {
                        @Override
                        public void run() {
                            // The RunnableTask passed to removeFromLibrary resets the icon and
                            // shows the removed toast.
                            libraryServices.removeFromLibrary(document, new RunnableTask() {
                                @Override
                                public void run() {
                                    applyInLibraryState(false);
                                    Toaster.toastResource(AppResourceIds.removedFromLibrary, Toast.LENGTH_SHORT);
                                }
                            }, SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.issue_cover_article, false);
                        }
                    });
                } else {
                    // postWithCallback pairs the insert task with a follow-up that shows the added
                    // toast and switches the icon to in-library.
                    DatabaseWorker.postWithCallback(new DatabaseTask() {
                        @Override
                        public void run() {
                            libraryServices.addToLibrary(SolvirelAnalytics.LibraryAnalytics.LibraryItemSource.issue_cover_article, document);
                        }
                    }, new RunnableTask() {
                        @Override
                        public void run() {
                            Toaster.toastResource(AppResourceIds.addedToLibrary, Toast.LENGTH_SHORT);
                            applyInLibraryState(true);
                        }
                    });
                }
            }
        });
    }

    private void checkLibraryStatus() {
        libraryServices.refreshLibraryStatus(document, new LibraryServices.DocumentCallback<Document>() {
            @Override
            public void onDocumentLoaded(Document document) {
                // The icon is touched only while the row is still attached; the flag is read from
                // the presenter's own document, not from the callback's argument.
                if (ViewCompat.isAttachedToWindow(holder.itemView)) {
                    applyInLibraryState(IxviRiaArticlePresenter.this.document.isInLibrary());
                }
            }
        });
    }

    private void applyCoverVisibility(boolean visible) {
        if(visible) {
            holder.coverImageView.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the image's space in the layout.
            holder.coverImageView.setVisibility(View.GONE);
        }
    }

    private void applyInLibraryState(boolean isInLibrary) {
        // The document flag is set first so that the next click picks the opposite action.
        document.setInLibrary(isInLibrary);

        if (isInLibrary) {
            InstrumentInjector.Resources_setImageResource(holder.libraryButton, DrawableIds.inLibraryIcon);
            holder.libraryButton.setContentDescription(SolvirelApp.getInstance().getString(AppResourceIds.inLibraryDescription));
        } else {
            InstrumentInjector.Resources_setImageResource(holder.libraryButton, DrawableIds.notInLibraryIcon);
            holder.libraryButton.setContentDescription(SolvirelApp.getInstance().getString(AppResourceIds.notInLibraryDescription));
        }
    }

    public void bind() {
        holder.issueTitleView.setText(document.getTitle());
        holder.descriptionView.setText(document.getShortDescription());

        // The URL is sized from the article image dimension resources and keyed by the document's
        // server id.
        final String coverImageUrl = ImageUtils.documentUrl(
                context.getResources().getDimensionPixelSize(DimenRes.articleImageWidth),
                context.getResources().getDimensionPixelSize(DimenRes.articleImageHeight),
                document.getServerId());
        // A document with neither a square nor a regular image gets no request and a hidden cover.
        // A failed load also hides the cover and a successful one shows it again, which matters
        // when the holder is reused.
        if(document.hasSquareImage() || document.hasRegularImage()) {
            ImageCache.getPicasso().load(coverImageUrl).into(holder.coverImageView, new Callback() {
                @Override
                public void onError(final Exception ex) {
                    applyCoverVisibility(false);
                }

                @Override
                public void onSuccess() {
                    applyCoverVisibility(true);
                }
            });
        } else {
            applyCoverVisibility(false);
        }

        holder.readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching needs an Activity context; with any other context the tap only logs
                // through Log.fatal.
                if (context instanceof Activity) {
                    Activity originator = (Activity) context;
                    DocumentLauncher.Builder.create(originator)
                            .setDocument(document)
                            .setReferrer("issue_cover_article")
                            .open();
                } else {
                    Log.fatal("Issue Cover Article - Cannot launch the ArticleReaderActivity without an activity context");
                }
            }
        });

        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressState progressState) {
        // Only events for this document apply: with server id 42, an event with position 42 and
        // active true shows the in-library icon, while position 43 is ignored.
        if (progressState.position == document.getServerId()) {
            applyInLibraryState(progressState.active);
        }
    }
}
