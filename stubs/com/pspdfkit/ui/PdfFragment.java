// Stand-in for the PDF SDK's viewer fragment (no registry serves the SDK): opens the document with Android's PdfRenderer, shows its pages (blank where no native renderer runs) in a scrolling list with the drawable providers drawn over them, and reports loading, page changes and taps to its DocumentListeners.
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ParcelFileDescriptor;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.GoToAction;
import com.pspdfkit.annotations.measurements.MeasurementValueConfigurationEditor;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.internal.utilities.AppContextHolder;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.internal.model.InternalPdfDocument;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.listeners.scrolling.DocumentScrollListener;
import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry;
import com.pspdfkit.ui.special_mode.manager.AnnotationManager;
import com.pspdfkit.ui.drawable.PdfDrawable;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;
import com.pspdfkit.utils.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfFragment extends Fragment {

    private static final String ARG_URI = "pdf_uri";
    private static final String ARG_DATA_PROVIDER = "pdf_data_provider";
    private static final int COPY_CHUNK = 64 * 1024;

    private PdfConfiguration configuration;
    private final List<DocumentListener> documentListeners = new CopyOnWriteArrayList<>();
    private final List<PdfDrawableProvider> drawableProviders = new CopyOnWriteArrayList<>();
    private final List<DocumentScrollListener> scrollListeners = new CopyOnWriteArrayList<>();
    private final List<AnnotationManager.OnAnnotationSelectedListener> annotationSelectedListeners = new CopyOnWriteArrayList<>();
    private final List<AnnotationManager.OnAnnotationDeselectedListener> annotationDeselectedListeners = new CopyOnWriteArrayList<>();
    private final AnnotationConfigurationRegistry annotationConfiguration = new AnnotationConfigurationRegistry() {
    };
    private final Runnable redrawPages = this::redrawPages;
    private RecyclerView pageList;
    private LinearLayoutManager layoutManager;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private File copiedFile;
    private RendererDocument document;
    private int pageIndex = -1;

    public static PdfFragment newInstance(Uri documentUri, PdfConfiguration configuration) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, documentUri);
        return newInstance(args, configuration);
    }

    /** The provider must be Parcelable, as it is kept in the fragment's arguments. No password is supported. */
    public static PdfFragment newInstance(DataProvider dataProvider, String password, PdfConfiguration configuration) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_PROVIDER, (Parcelable) dataProvider);
        return newInstance(args, configuration);
    }

    private static PdfFragment newInstance(Bundle args, PdfConfiguration configuration) {
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        fragment.configuration = configuration;
        return fragment;
    }

    public PdfConfiguration getConfiguration() {
        if (configuration == null) {
            // Recreated by the system: the settings are not kept, so the defaults apply.
            configuration = new PdfConfiguration.Builder().build();
        }
        return configuration;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean vertical = getConfiguration().getScrollDirection() == PageScrollDirection.VERTICAL;
        pageList = new RecyclerView(inflater.getContext());
        layoutManager = new LinearLayoutManager(inflater.getContext(), vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        pageList.setLayoutManager(layoutManager);
        pageList.setBackgroundColor(Color.WHITE);
        if (getConfiguration().getScrollMode() == PageScrollMode.PER_PAGE) {
            new PagerSnapHelper().attachToRecyclerView(pageList);
        }
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ScrollState state = newState == RecyclerView.SCROLL_STATE_DRAGGING ? ScrollState.DRAGGED
                        : newState == RecyclerView.SCROLL_STATE_SETTLING ? ScrollState.SETTLING : ScrollState.IDLE;
                for (DocumentScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(state);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (DocumentScrollListener listener : scrollListeners) {
                    listener.onDocumentScrolled(recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset(),
                            recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent(),
                            recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent(),
                            recyclerView.computeHorizontalScrollExtent(), recyclerView.computeVerticalScrollExtent());
                }
                // The page shown is the one under the list's centre (a snapped page can leave an edge of the one before in view).
                View shown = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2f, recyclerView.getHeight() / 2f);
                int first = shown == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(shown);
                if (first != RecyclerView.NO_POSITION && first != pageIndex && document != null) {
                    pageIndex = first;
                    for (DocumentListener listener : documentListeners) {
                        listener.onPageChanged(document, first);
                    }
                }
            }
        });
        return pageList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadDocument();
    }

    /** Opens the document of the arguments and shows its pages. */
    private void loadDocument() {
        // Providers such as ContentResolverDataProvider read through the app context.
        AppContextHolder.INSTANCE.setContext(requireContext().getApplicationContext());
        File file = null;
        try {
            file = documentFile();
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            Size[] sizes = new Size[renderer.getPageCount()];
            for (int i = 0; i < sizes.length; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                sizes[i] = new Size(page.getWidth(), page.getHeight());
                page.close();
            }
            document = new RendererDocument(sizes, file.getAbsolutePath(), documentSource());
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: no native renderer on this runtime. Its pages are then read from the file and drawn blank.
            Size[] sizes = file == null ? new Size[0] : blankPages(file);
            if (sizes.length == 0) {
                for (DocumentListener listener : documentListeners) {
                    listener.onDocumentLoadFailed(e);
                }
                return;
            }
            renderer = null;
            document = new RendererDocument(sizes, file.getAbsolutePath(), documentSource());
        }
        pageList.setAdapter(new PageAdapter());
        for (DocumentListener listener : documentListeners) {
            // The document is opened synchronously on the main thread inside onViewCreated, so a
            // listener added after the view is created never gets onDocumentLoaded or
            // onDocumentLoadFailed. The SDK's fragment opens documents in the background.
            listener.onDocumentLoaded(document);
        }
    }

    /** One blank page a page object of the file, all as large as its first MediaBox (else US Letter); none if it can't be read. */
    private static Size[] blankPages(File file) {
        try {
            String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)\\s+([-.\\d]+)").matcher(pdf);
            Size size = box.find() ? new Size(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) : new Size(612, 792);
            List<Size> sizes = new ArrayList<>();
            for (Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(pdf); page.find(); ) {
                sizes.add(size);
            }
            return sizes.toArray(new Size[0]);
        } catch (IOException e) {
            return new Size[0];
        }
    }

    /** Where the arguments read the document from. */
    private DocumentSource documentSource() {
        Uri uri = getArguments().getParcelable(ARG_URI);
        return uri != null ? new DocumentSource(uri, null) : new DocumentSource((DataProvider) getArguments().getParcelable(ARG_DATA_PROVIDER));
    }

    /** PdfRenderer needs a seekable file: a document read through a DataProvider is copied into the app's private cache, and deleted with the fragment. */
    private File documentFile() throws IOException {
        Uri uri = getArguments().getParcelable(ARG_URI);
        if (uri != null) {
            return new File(uri.getPath());
        }
        DataProvider provider = getArguments().getParcelable(ARG_DATA_PROVIDER);
        copiedFile = new File(requireContext().getCacheDir(), "pdf-" + provider.getUid() + ".pdf");
        try (FileOutputStream out = new FileOutputStream(copiedFile)) {
            long size = provider.getSize();
            for (long offset = 0; offset < size; offset += COPY_CHUNK) {
                byte[] bytes = provider.read(Math.min(COPY_CHUNK, size - offset), offset);
                if (bytes == DataProvider.NO_DATA_AVAILABLE) {
                    throw new IOException("No data at offset " + offset);
                }
                out.write(bytes);
            }
        } finally {
            provider.release();
        }
        return copiedFile;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeDocument();
    }

    private void closeDocument() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException ignored) {
            // Closing a read-only descriptor loses nothing.
        }
        if (copiedFile != null) {
            copiedFile.delete();
        }
        renderer = null;
        fileDescriptor = null;
        copiedFile = null;
    }

    /** Opens the source's document in place of the current one; its provider must be Parcelable, as for newInstance. */
    public void setCustomPdfSource(DocumentSource source) {
        requireArguments().remove(ARG_URI);
        requireArguments().putParcelable(ARG_DATA_PROVIDER, (Parcelable) source.getDataProvider());
        if (getView() != null) {
            closeDocument();
            document = null;
            pageIndex = -1;
            loadDocument();
        }
    }

    /** The viewer's own parts. */
    public Internal getInternal() {
        return new Internal();
    }

    /** The page shown beside the given one, -1 for none: the stand-in shows one page at a time. */
    public int getSiblingPageIndex(int pageIndex) {
        return -1;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public void addDocumentScrollListener(DocumentScrollListener listener) {
        scrollListeners.add(listener);
    }

    // The stand-in selects no annotations, so these listeners are kept but never called.
    public void addOnAnnotationSelectedListener(AnnotationManager.OnAnnotationSelectedListener listener) {
        annotationSelectedListeners.add(listener);
    }

    public void addOnAnnotationDeselectedListener(AnnotationManager.OnAnnotationDeselectedListener listener) {
        annotationDeselectedListeners.add(listener);
    }

    /** The stand-in creates no annotations, so its registry holds no settings. */
    public AnnotationConfigurationRegistry getAnnotationConfiguration() {
        return annotationConfiguration;
    }

    /** The stand-in's renderer is read-only: it shows no annotations and keeps none that are added. */
    public void addAnnotationToPage(Annotation annotation, boolean selectImmediately) {
    }

    public void setPageIndex(int pageIndex) {
        setPageIndex(pageIndex, false);
    }

    public void addDocumentListener(DocumentListener listener) {
        documentListeners.add(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        documentListeners.remove(listener);
    }

    // The stand-in has no text layer, so no text is ever selected and these listeners are never called.
    public void addOnTextSelectionChangeListener(TextSelectionManager.OnTextSelectionChangeListener listener) {
    }

    public void removeOnTextSelectionChangeListener(TextSelectionManager.OnTextSelectionChangeListener listener) {
    }

    public TextSelection getTextSelection() {
        return null;
    }

    public void enterTextSelectionMode(int pageIndex, Range textRange) {
    }

    /** The stand-in has no selection or editing modes to leave. */
    public void exitCurrentlyActiveMode() {
    }

    public void addDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.add(provider);
        provider.addDrawableProviderObserver(redrawPages);
        redrawPages();
    }

    private void redrawPages() {
        if (pageList != null) {
            for (int i = 0; i < pageList.getChildCount(); i++) {
                pageList.getChildAt(i).invalidate();
            }
        }
    }

    public int getPageIndex() {
        return Math.max(pageIndex, 0);
    }

    public void setPageIndex(int pageIndex, boolean animated) {
        if (animated) {
            pageList.smoothScrollToPosition(pageIndex);
        } else {
            layoutManager.scrollToPositionWithOffset(pageIndex, 0);
        }
    }

    /** Scrolls the page into view with the rectangle (PDF points) at the top; the stand-in does not zoom. */
    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
        int offset = 0;
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL && document != null) {
            Size size = document.getPageSize(pageIndex);
            offset = -(int) ((size.height - rect.top) * pageList.getWidth() / size.width);
        }
        layoutManager.scrollToPositionWithOffset(pageIndex, offset);
    }

    /** The stand-in shows every page at its fitted size. */
    public float getZoomScale(int pageIndex) {
        return 1f;
    }

    /** The stand-in viewer has no measurement tools, so there is no editor for their settings. */
    public MeasurementValueConfigurationEditor getMeasurementValueConfigurationEditor() {
        return null;
    }

    public void executeAction(Action action) {
        // Only go-to actions are carried out, by jumping to their page without animation; any
        // other action type is ignored here. The SDK's fragment also runs other actions, such as
        // URI actions.
        if (action instanceof GoToAction) {
            setPageIndex(((GoToAction) action).getPageIndex(), false);
        }
    }

    public void setBackgroundColor(int color) {
        pageList.setBackgroundColor(color);
    }

    public ViewProjection getViewProjection() {
        return new ViewProjection();
    }

    /** Maps PDF points on a page to this fragment's view coordinates. */
    public class ViewProjection {

        public void toViewPoint(PointF point, int pageIndex) {
            PageView page = shownPage(pageIndex);
            float[] xy = {point.x, point.y};
            page.pdfToView.mapPoints(xy);
            point.set(xy[0] + page.getLeft(), xy[1] + page.getTop());
        }

        public void toViewRect(RectF rect, int pageIndex) {
            PageView page = shownPage(pageIndex);
            page.pdfToView.mapRect(rect);
            rect.offset(page.getLeft(), page.getTop());
        }

        private PageView shownPage(int pageIndex) {
            View view = layoutManager.findViewByPosition(pageIndex);
            if (!(view instanceof PageView)) {
                throw new PSPDFKitException("Page " + pageIndex + " is not shown");
            }
            return (PageView) view;
        }
    }

    public final class Internal {
        public ViewCoordinator getViewCoordinator() {
            return new ViewCoordinator();
        }
    }

    public final class ViewCoordinator {
        /** Null: the stand-in lays its pages out in a list, not in a DocumentView. */
        public DocumentView getDocumentView() {
            return null;
        }
    }

    private class RendererDocument implements InternalPdfDocument {
        private final Size[] sizes;
        private final String uid;
        private final DocumentSource source;
        private PageBinding pageBinding = PageBinding.UNKNOWN;

        RendererDocument(Size[] sizes, String uid, DocumentSource source) {
            this.sizes = sizes;
            this.uid = uid;
            this.source = source;
        }

        @Override
        public List<DocumentSource> getDocumentSources() {
            return Collections.singletonList(source);
        }

        /** The path of the file that the renderer reads. */
        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public int getPageCount() {
            return sizes.length;
        }

        @Override
        public Size getPageSize(int pageIndex) {
            return sizes[pageIndex];
        }

        /** Kept while the document is open; PdfRenderer reads none. */
        @Override
        public PageBinding getPageBinding() {
            return pageBinding;
        }

        @Override
        public void setPageBinding(PageBinding pageBinding) {
            this.pageBinding = pageBinding;
        }

        /** PdfRenderer reads no outline. */
        @Override
        public List<OutlineElement> getOutline() {
            return Collections.emptyList();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new PageView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PageView) holder.itemView).bind(position);
        }

        @Override
        public int getItemCount() {
            return document.getPageCount();
        }
    }

    /** One page: the rendered bitmap with the providers' drawables over it; taps go to the listeners in PDF points. */
    private class PageView extends View {
        private final Matrix pdfToView = new Matrix();
        private final GestureDetector tapDetector;
        private int page;
        private Bitmap bitmap;

        PageView(Context context) {
            super(context);
            tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    Matrix viewToPdf = new Matrix();
                    pdfToView.invert(viewToPdf);
                    float[] xy = {e.getX(), e.getY()};
                    viewToPdf.mapPoints(xy);
                    for (DocumentListener listener : documentListeners) {
                        // The clicked annotation is always null here, because no annotations are
                        // shown or hit-tested. The SDK passes the annotation under the tap when
                        // there is one.
                        if (listener.onPageClick(document, page, e, new PointF(xy[0], xy[1]), null)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        void bind(int page) {
            this.page = page;
            bitmap = null;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Size size = document.getPageSize(page);
            View parent = (View) getParent();
            float scale = parent.getWidth() / size.width;
            if (getConfiguration().getFitMode() == PageFitMode.FIT_TO_SCREEN && parent.getHeight() > 0) {
                scale = Math.min(scale, parent.getHeight() / size.height);
            }
            setMeasuredDimension(Math.max(1, (int) (size.width * scale)), Math.max(1, (int) (size.height * scale)));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            Size size = document.getPageSize(page);
            // PDF points have y going up from the page's bottom edge.
            pdfToView.setScale(w / size.width, -h / size.height);
            pdfToView.postTranslate(0, h);
            bitmap = null;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (bitmap == null && renderer != null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                PdfRenderer.Page rendered = renderer.openPage(page);
                rendered.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                rendered.close();
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
            for (PdfDrawableProvider provider : drawableProviders) {
                List<? extends PdfDrawable> drawables = provider.getDrawablesForPage(getContext(), document, page);
                if (drawables != null) {
                    for (PdfDrawable drawable : drawables) {
                        drawable.updatePdfToViewTransformation(pdfToView);
                        drawable.draw(canvas);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
    }
}
