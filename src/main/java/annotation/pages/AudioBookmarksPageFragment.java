/*
 * Lists an audiobook's bookmarks with their chapter-relative time and chapter, and lets the user
 * jump back to one. Each load reads the document's annotations from annotationDao on the database
 * worker and sorts them. setAnnotations then turns their start offsets into positions, and a
 * remote refresh follows. ServiceLocator fills the two injected fields in onCreate, before
 * onViewCreated starts the first load. Tapping a row logs it, posts the annotation in a
 * ResultHolder on EventBus and pops this screen.
 */
package annotation.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirel.api.models.Audiobook;
import com.solvirel.api.models.legacy.AudiobookChapterLegacy;

import annotation.bridge.AnnotationDao;
import annotation.bridge.LocalAnnotation;
import app.audio4.AudioSessionLogger;
import app.database.DatabaseWorker;
import app.di3.ServiceLocator;
import app.events.AudioBookmarkRestoredEvent;
import app.events.ResultHolder;
import app.injection2.Log;
import app.player3.AudiobookChapterLoader;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;
import app.util3.ArrayUtils;
import app.util3.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class AudioBookmarksPageFragment extends AnnotationListFragment {

    private Audiobook audiobook;

    /**
     * Used only to log the chosen bookmark's document id and start offset when a row is tapped.
     */
    AudioSessionLogger annotationRepository;
    AnnotationDao annotationDao;

    public AudioBookmarksPageFragment() {
    }

    public static AudioBookmarksPageFragment newInstance(AnnotationsListFragment.ArgumentsBuilder argsBuilder) {
        final AudioBookmarksPageFragment fragment = new AudioBookmarksPageFragment();
        fragment.setArguments(AnnotationsListFragment.createArguments(argsBuilder));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated loads through annotationDao.
        ServiceLocator.get().inject(this);
    }

    @Override
    public AnnotationsListFragment.AnnotationsAdapter createAdapter() {
        return new AnnotationAdapter(getAnnotations());
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // populateChapterInfo reads chapters from this audiobook, so it has to be set before any
        // list is set.
        audiobook = document.getPreviewImage();
    }

    @Override
    protected String getFormatType() {
        return "abook";
    }

    @Override
    protected int getEmptyStateTextRes() {
        return AppResourceIds.audio_bookmarks_empty;
    }

    @Override
    public void setAnnotations(List<LocalAnnotation> annotations) {
        // With chapter info, position becomes the offset inside its chapter; without it, position
        // is the raw start offset.
        if (document.hasChapterInfo()) {
            for (LocalAnnotation annotation : annotations) {
                populateChapterInfo(annotation);
            }
        } else {
            for (LocalAnnotation annotation : annotations) {
                annotation.setPosition(annotation.getStartOffset());
            }
        }
        super.setAnnotations(annotations);
    }

    @Override
    protected void changeSortOrder(AnnotationsListFragment.SortOrder order) {
        // The passed order is not read; the list is sorted with the comparator from loadSortOrder
        // on the worker.
        DatabaseWorker.postComputeAndNotifyMain(new DatabaseWorker.ComputeAndPost() {
            @Override
            public void deliver(Object result) {
                handleLoadedAnnotations((List<LocalAnnotation>) result);
            }

            @Override
            public List compute() {
                List<LocalAnnotation> annotations = annotationDao.getByPage(document.getDocId());
                Collections.sort(annotations, loadSortOrder().getComparator());
                return annotations;
            }

            public void handleLoadedAnnotations(List<LocalAnnotation> annotations) {
                // isAdded drops a result that arrives after the fragment has left its activity.
                // After showing local data it fetches remote data, whose result reloads the list
                // again.
                if (isAdded()) {
                    setAnnotations(annotations);
                    updateEmptyState();
                    refreshAnnotations();
                }
            }
        });
    }

    @Override
    protected void onAnnotationRestored(LocalAnnotation annotation) {
        EventBus.getDefault().post(new AudioBookmarkRestoredEvent(annotation));
    }

    @Override
    protected void updateEmptyState() {
        if (getAnnotations().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);

            // Unlike the base version, the empty-state content is shown for every empty list,
            // whatever the document type.
            showEmptyState();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the chapters, summing runtimes until the bookmark's start offset falls within one.
     * With runtimes 100, 200, 300 and no frontmatter, offset 250 passes chapter 0 (100 < 250).
     * Then 100 + 200 >= 250 gives chapter 1, position 150.
     */
    private void populateChapterInfo(LocalAnnotation annotation) {
        ArrayList<AudiobookChapterLegacy> chapters = ArrayUtils.toArrayList(audiobook.getChapters());

        if (chapters.isEmpty()) {
            // With no chapters, the annotation's part, chapter and position are left unset.
            Log.fatalWithTag("AudioBookmarksPageFragment", "populateChapterInfoForAnnotation: chapters is null, audiobook ID = " + audiobook.getId());
            return;
        }

        // When the chapters don't start at chapter zero, numbering starts at 1.
        boolean hasFrontmatter = !AudiobookChapterLoader.getInstance().startsAtChapterZero(audiobook.getChapters());
        int chapterNumber = hasFrontmatter ? 1 : 0;

        int timeCounter = 0;

        for (AudiobookChapterLegacy chapter : chapters) {
            if (timeCounter + chapter.getRuntime() >= annotation.getStartOffset()) {
                annotation.setPart(chapter.getPartNumber());
                annotation.setChapter(chapterNumber);

                annotation.setPosition(annotation.getStartOffset() - timeCounter);

                break;
            } else if (chapters.size() == chapterNumber + (hasFrontmatter ? 0 : 1)) {
                annotation.setPart(chapter.getPartNumber());
                annotation.setChapter(chapterNumber);
                annotation.setPosition(timeCounter + chapter.getRuntime());
                break;
            } else {
                chapterNumber++;
                timeCounter = timeCounter + chapter.getRuntime();
            }
        }
    }

    private class AnnotationAdapter extends AnnotationsListFragment.AnnotationsAdapter {

        AnnotationAdapter(List<LocalAnnotation> annotations) {
            super(annotations);
        }

        private void onAnnotationSelected(LocalAnnotation annotation, View view) {
            annotationRepository.logVolumeChange(document.getDocId(), annotation.getStartOffset());

            // The ResultHolder event carries the chosen bookmark; popping the back stack then
            // closes this list.
            EventBus.getDefault().post(new ResultHolder(annotation));

            requireActivity().getSupportFragmentManager().popBackStack();
        }

        class AnnotationViewHolder extends AnnotationsListFragment.BaseViewHolder {
            TextView titleText;
            TextView subtitleText;
            TextView timeText;

            AnnotationViewHolder(View view) {
                super(view);

                titleText = view.findViewById(ResourceIds.audio_bookmark_title);
                subtitleText = view.findViewById(ResourceIds.audio_bookmark_subtitle);
                timeText = view.findViewById(ResourceIds.audio_bookmark_time);
            }
        }

        @Override
        public AnnotationsListFragment.BaseViewHolder createAnnotationViewHolder(ViewGroup parent, LayoutInflater inflater) {
            View itemView = inflater.inflate(ResTypeD.audio_bookmark_item, parent, false);
            return new AnnotationViewHolder(itemView);
        }

        @Override
        protected void bindHighlight(AnnotationsListFragment.BaseViewHolder holder, LocalAnnotation annotation, int position) {
            AnnotationViewHolder viewHolder = (AnnotationViewHolder) holder;

            ThemeViewBindingsKt.applyToTextView(viewHolder.titleText,
                    ReaderColorMappings.asResourceColor(theme.getTextColor()),
                    null);

            // Shows the position computed in setAnnotations, not the raw start offset.
            viewHolder.titleText.setText(DateFormatUtils.formatElapsed(getResources(), annotation.getPosition(), true));

            if (document.hasChapterInfo()) {
                int chapter = annotation.getChapter();
                int part = annotation.getPart();
                // Chapter 0 in part 0 is labeled as the intro; any other pair shows only the
                // chapter number.
                if (chapter == 0 && part == 0) {
                    viewHolder.subtitleText.setText(AppResourceIds.audio_bookmark_intro);
                } else {
                    viewHolder.subtitleText.setText(getString(AppResourceIds.audio_bookmark_chapter, chapter));
                }
            } else {
                viewHolder.subtitleText.setText(document.getTitle());
            }

            ThemeViewBindingsKt.applyToTextView(viewHolder.subtitleText,
                    ReaderColorMappings.asResourceColor(theme.getTextColor()),
                    null);

            // createdAt is multiplied by 1000 to compare it against System.currentTimeMillis, so
            // it is held in seconds.
            viewHolder.timeText.setText(DateFormatUtils.formatTimeAgo(requireContext().getResources(), annotation.getCreatedAt() * 1000L, System.currentTimeMillis()));

            ThemeViewBindingsKt.applyToTextView(viewHolder.timeText,
                    ReaderColorMappings.asResourceColor(theme.getTextColor()),
                    null);

            viewHolder.itemView.setOnClickListener(view -> onAnnotationSelected(annotation, view));
        }
    }
}
