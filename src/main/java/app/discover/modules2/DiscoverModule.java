/*
 * Wraps one API discover module together with the handler that renders it and its metadata.
 * DiscoverModuleFactory2 builds the wrappers: for each API module it asks the handlers in array
 * order, and the first handler with valid data creates the wrapper. Metadata comes from a
 * MetadataBuilder that fixes position, document, name, tracking session, view pool and book page
 * source for a whole batch, adding the analytics id and compilation id for each module. Merge and
 * ordering checks between two wrappers go to their shared handler, and type checks compare enum
 * names with the API module's type string.
 */
package app.discover.modules2;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SolvirelAnalytics;
import app.analytics3.ViewIdProvider;
import app.injection2.Log;
import com.solvirel.api.models.ContentType;
import com.solvirel.api.models.DiscoverCompilation;
import com.solvirel.api.models.DiscoverModule.ModuleType;
import com.solvirel.app.build.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class DiscoverModule {

    /**
     * The handler that created this wrapper; canMergeWith and canPrecede compare it by identity.
     */
    private final ModuleHandler handler;
    private final com.solvirel.api.models.DiscoverModule apiModule;
    private final DiscoverModuleMetadata metadata;

    protected DiscoverModule(ModuleHandler h, com.solvirel.api.models.DiscoverModule m, DiscoverModuleMetadata extras) {
        handler = h;
        apiModule = m;
        metadata = extras;
    }

    /**
     * Builds a wrapper for one API module with default metadata and no compilation id, and returns
     * null when no handler both handles the module and finds its data valid.
     */
    public static DiscoverModule create(ModuleHandler[] handlers, com.solvirel.api.models.DiscoverModule module) {
        DiscoverModuleMetadata.MetadataBuilder builder = DiscoverModuleMetadata.MetadataBuilder.createDefault();
        List<DiscoverModule> modules = new DiscoverModuleFactory2(builder)
                .createModules(handlers, null, module);
        return !modules.isEmpty() ? modules.get(0) : null;
    }

    public static final class DiscoverModuleFactory2 {

        private final DiscoverModuleMetadata.MetadataBuilder builder;

        public DiscoverModuleFactory2(DiscoverModuleMetadata.MetadataBuilder b) {
            builder = b;
        }

        public List<DiscoverModule> createModulesForCompilation(DiscoverCompilation compilation, final ModuleHandler[] handlers) {
            // The compilation id goes in as the collection id, so every module's metadata reports
            // it as its compilation id.
            return createModules(handlers, compilation.getCompilationId(), compilation.getDiscoverModules());
        }

        /**
         * Returns wrappers in input order, at most one per module, and skips any module that no
         * handler accepts.
         */
        public List<DiscoverModule> createModules(final ModuleHandler[] handlers, final String collectionId, com.solvirel.api.models.DiscoverModule... modules) {
            List<DiscoverModule> result = new ArrayList<>();
            for (com.solvirel.api.models.DiscoverModule m : modules) {

                // Metadata is built before the handler search, even for modules that end up
                // skipped.
                DiscoverModuleMetadata extras = builder.build(m.getAnalyticsId(), collectionId);
                final String tag = "DiscoverModuleWithMetadata";

                boolean hasHandler = false;
                // Handlers are tried in array order, so when several handle the same type the
                // earliest one with valid data wins.
                for (ModuleHandler handler : handlers) {
                    if (handler.handles(m)) {
                        // Every handler that claims the module receives its data before
                        // validation, including one whose data then proves invalid.
                        handler.onDataUpdated(m);
                        hasHandler = true;
                        if (handler.hasValidData(m)) {
                            result.add(handler.createModule(m, extras));
                            Log.debugWithTag(tag, "discoverModule " + m.getType() + " handled by " + handler);
                            // Stopping at the first valid handler keeps a module from producing
                            // two wrappers.
                            break;
                        } else {
                            // invalid data does not stop the search for another handler
                            Log.nonFatal(tag, "discoverModule has invalid data: " + m.getType() + "; " + m.getAnalyticsId());
                            // A render failure is logged once for each handler that claims the
                            // module but rejects its data, so one module can log it several times.
                            SolvirelAnalytics.DiscoverAnalytics.logModuleRenderFailed(m);
                        }
                    }
                }

                // Reports only a type that no handler claimed at all, and only outside external
                // builds; modules rejected for invalid data are not reported here.
                if (!hasHandler && !BuildConfig.isExternalBuild()) {
                    ModuleDebugLog.logNoHandler(tag, m.getType());
                }
            }
            return result;
        }
    }

    /**
     * A wrapper for master metadata of the discover module.
     * Includes the module analytics id and position.
     */
    public static class DiscoverModuleMetadata {
        private final String analyticsId;
        private final String compilationId;

        private final int position;
        /**
         * The only non-final field; setDocument can replace it after construction.
         */
        private ContentType document;
        private final String name;
        private final ViewIdProvider trackingSession;
        private final RecyclerView.RecycledViewPool recycledViewPool;
        private final SolvirelAnalytics.BookPageAnalytics.BookPageSource viewEventListener;
        /**
         * Boxed, but the constructor takes a primitive boolean, so isExpanded never unboxes a
         * null.
         */
        private final Boolean expanded;

        protected DiscoverModuleMetadata(String analyticsId, String compilationId, int position, ContentType document, String name, ViewIdProvider trackingSession, RecyclerView.RecycledViewPool recycledViewPool, SolvirelAnalytics.BookPageAnalytics.BookPageSource viewEventListener, boolean expanded) {
            this.analyticsId = analyticsId;
            this.compilationId = compilationId;
            this.position = position;
            this.document = document;
            this.name = name;
            this.trackingSession = trackingSession;
            this.recycledViewPool = recycledViewPool;
            this.viewEventListener = viewEventListener;
            this.expanded = expanded;
        }

        public String getCompilationId() {
            return compilationId;
        }

        public ContentType getDocument() {
            return document;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public int getPosition() {
            return position;
        }

        public String getAnalyticsId() {
            return analyticsId;
        }

        public String getName() {
            return name;
        }

        /**
         * Calls through the tracking session, so it needs metadata built with one; createDefault
         * leaves the session null.
         */
        public UUID getTrackingId() {
            return trackingSession.getViewId();
        }

        public ViewIdProvider getTrackingSession() {
            return trackingSession;
        }

        public RecyclerView.RecycledViewPool getRecycledViewPool() {
            return recycledViewPool;
        }

        public SolvirelAnalytics.BookPageAnalytics.BookPageSource getViewEventListener() {
            return viewEventListener;
        }

        public void setDocument(ContentType document) {
            this.document = document;
        }

        /**
         * Holds the values shared by a batch of modules, while build adds the ids for each module.
         * expanded is never assigned in this class, so built metadata reports false.
         */
        public static class MetadataBuilder {

            private ContentType document;
            private boolean expanded;
            private int position;
            private String name;
            private ViewIdProvider trackingSession;
            private RecyclerView.RecycledViewPool recycledViewPool;
            private SolvirelAnalytics.BookPageAnalytics.BookPageSource viewEventListener;

            public MetadataBuilder(String name,
                                   ViewIdProvider trackingSession,
                                   RecyclerView.RecycledViewPool pool,
                                   SolvirelAnalytics.BookPageAnalytics.BookPageSource bpSource) {
                // The two shorter constructors set position to -1; this one also leaves the
                // document null.
                this(-1, null, name, trackingSession, pool, bpSource);
            }

            public MetadataBuilder(ContentType document,
                                   String name,
                                   ViewIdProvider trackingSession,
                                   RecyclerView.RecycledViewPool pool,
                                   SolvirelAnalytics.BookPageAnalytics.BookPageSource bpSource) {
                this(-1, document, name, trackingSession, pool, bpSource);
            }

            public MetadataBuilder(int position,
                                   ContentType document,
                                   String name,
                                   ViewIdProvider trackingSession,
                                   RecyclerView.RecycledViewPool pool,
                                   SolvirelAnalytics.BookPageAnalytics.BookPageSource bpSource) {
                this.position = position;
                this.document = document;
                this.name = name;
                this.trackingSession = trackingSession;
                this.recycledViewPool = pool;
                this.viewEventListener = bpSource;
            }

            public static MetadataBuilder createDefault() {
                // Uses position 0, unlike the -1 of the shorter constructors, and null for
                // everything else.
                return new MetadataBuilder(0, null, null, null, null, null);
            }

            /**
             * Each call returns a new metadata object and the builder keeps no per-module state,
             * so one builder serves a whole batch.
             */
            public DiscoverModuleMetadata build(String analyticsId, String overrideCompilationId) {
                return new DiscoverModuleMetadata(analyticsId, overrideCompilationId, position, document, name, trackingSession, recycledViewPool, viewEventListener, expanded);
            }
        }
    }

    public boolean canMergeWith(DiscoverModule discoverModule) {
        // Merging needs the same handler instance behind both wrappers and that handler's consent;
        // the base handler always refuses.
        return handler == discoverModule.getHandler() && handler.canMergeWith(this, discoverModule);
    }

    public boolean canPrecede(DiscoverModule discoverModule) {
        // The same identity check as canMergeWith, applied to ordering.
        return handler == discoverModule.getHandler() && handler.canPrecede(this, discoverModule);
    }

    public com.solvirel.api.models.DiscoverModule getApiModule() {
        return apiModule;
    }

    public DiscoverModuleMetadata getMetadata() {
        return metadata;
    }

    public ModuleHandler getHandler() {
        return handler;
    }

    /**
     * Defaults for subclasses to override: no title, not full width and not clickable.
     */
    public String getTitle() {
        return null;
    }

    public boolean hasMetadataTitle() {
        // Tests the analytics id rather than any title, so any metadata with an analytics id
        // counts as titled.
        return getMetadata().getAnalyticsId() != null;
    }

    public boolean isFullWidth() {
        return false;
    }

    /**
     * True when any given enum name equals the API type string exactly; with no arguments it is
     * false. For example, isOfType(article, section_header) is true for the type "section_header".
     */
    public boolean isOfType(ModuleType... types) {
        for (ModuleType type : types) {
            if (type.name().equals(apiModule.getType())) {
                return true;
            }
        }
        return false;
    }

    public boolean isClickable() {
        return false;
    }
}
