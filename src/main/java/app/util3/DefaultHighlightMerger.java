package app.util3;

import android.util.Pair;

import annotation.bridge.AnnotationMapper;
import annotation.bridge.LocalAnnotation;

import app.di3.ServiceLocator;
import app.injection2.Log;
import app.intervals.IntervalIndex;

import com.solvirel.dataia.room.model.AnnotationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class allows merging two or more highlights that overlap.  When merging highlights,
 * offsets are adjusted for the existing preview text to ensure that an appropriate amount of
 * whitespace is included between highlights.
 * Annotations are merged iteratively based on the order they display. When two annotations overlap,
 * the annotation that is returned has a start and end offset equal to the extremes of the two
 * original annotations. If more than one original annotation has exactly those offsets, the
 * annotation with the earliest timestamp is returned.  For example,
 * <p/>
 * 1) given a set of annotations where each offset looks like: {start=0,end=7},
 * {start=5,end=7}, returns {start=0,end=7}
 * 2) given a set of annotations where each offset looks like: {start=0,end=9},
 * {start=0,end=9}, returns {start=0,end=9}
 * 3) given a set of annotations where each offset looks like: {start=0,end=9},
 * {start=0,end=7}, returns {start=0,end=9}
 */

public class DefaultHighlightMerger implements HighlightMerger  {

	public DefaultHighlightMerger() {
		// Dependencies are injected through the ServiceLocator at construction.
		ServiceLocator.get().inject(this);
	}

	/**
	 * Merges overlapping highlights in {@code inputAnnotations}, and compiles lists of the result
	 * and the source highlights to save and delete (respectively).
	 * @param inputAnnotations The annotations to be merged.
	 * @param mergedOutputToSave The annotations that should be saved after calling this method.
	 * @param mergedOutputToDelete The annotations that should be deleted after calling this method.
	 */
	@Override
	public void mergeInto(Collection<LocalAnnotation> inputAnnotations,
			Collection<LocalAnnotation> mergedOutputToSave,
			Collection<LocalAnnotation> mergedOutputToDelete) {
		// Retrieve the existing highlights that overlap and put them into groups for merging.
		List<SortedSet<LocalAnnotation>> toMerge = groupOverlapping(inputAnnotations);

		// For each group, create the merged annotation, and decide whether it needs to be saved or
		// if it is equivalent to an item in the group.
		for (SortedSet<LocalAnnotation> group : toMerge) {
			// Never null here: groupOverlapping only returns groups of two or more.
			LocalAnnotation mergedAnnotation = buildMergedHighlight(group);
			// The TreeSet matches by HighlightOrderComparator, not equals(): same start, end and
			// createdAt. A returned existing highlight is found this way and kept out of the
			// delete list.
			if (group.contains(mergedAnnotation)) {
				// There is a matching item that should be saved instead of the new merged item.
				group.remove(mergedAnnotation);
			} else {
				// The merged annotation has boundaries that are different from all of the original
				// highlights, so it needs to be saved.
				mergedOutputToSave.add(mergedAnnotation);
			}

			// In all cases, the original highlights should be deleted.
			mergedOutputToDelete.addAll(group);
		}

	}

	/**
	 * Merges overlapping highlights in {@code annotations}, and returns lists of the result and the
	 * source highlights for DB update.
	 * @param annotations The annotations to be merged.
	 * @return A pair of annotations, where the first set represents what should be saved, and the
	 * second represents what should be deleted.
	 */
	@Override
	public Pair<List<LocalAnnotation>, List<LocalAnnotation>> merge(Collection<LocalAnnotation> annotations) {
		List<LocalAnnotation> saveResult = new ArrayList<LocalAnnotation>();
		List<LocalAnnotation> deleteResult = new ArrayList<LocalAnnotation>();
		// Non-highlight annotations never reach either list.
		mergeInto(annotations, saveResult, deleteResult);
		return new Pair<List<LocalAnnotation>, List<LocalAnnotation>>(saveResult, deleteResult);
	}

	/**
	 * Decides which highlights overlap and creates groups of highlights that should be merged.
	 *
	 * @param annotations the annotations to check
	 * @return list of groups of overlapping highlights
	 */
	List<SortedSet<LocalAnnotation>> groupOverlapping(Collection<LocalAnnotation> annotations) {

		// Get the highlights that might need to be merged.
		int documentId = 0;
		List<LocalAnnotation> existingHighlights = new ArrayList<LocalAnnotation>();
		for (LocalAnnotation annotation : annotations) {
			// Annotations that are not highlights are dropped here and appear in neither output.
			if (AnnotationMapper.isHighlight(annotation)) {
				existingHighlights.add(annotation);
				// 0 stands for "no document seen yet". All highlights must share one document ID,
				// or the whole merge throws before any group is built or any output changed.
				if (documentId == 0) {
					documentId = annotation.getDocumentId();
				} else if (annotation.getDocumentId() != documentId) {
					throw new RuntimeException(
							"attempt to merge highlights for different documents: " + documentId
									+ " and " + annotation.getDocumentId());
				}
			}
		}

		// Put all of the highlights that overlap into groups.  We check for and take overlapping
		// highlights from both the index and the list until we have excluded all that overlap.
		List<SortedSet<LocalAnnotation>> toMerge = new ArrayList<SortedSet<LocalAnnotation>>();
		// Indexes every highlight by its offsets so each pass can fetch those inside a range.
		IntervalIndex highlightsByRange = new IntervalIndex();

		for (LocalAnnotation existingHighlight : existingHighlights) {
			highlightsByRange.add(existingHighlight.getStartOffset(), existingHighlight.getEndOffset(), existingHighlight);
		}

		// Each pass removes at least testValue, so the loop ends. removeAll asks the TreeSet,
		// which matches by comparator.
		while (existingHighlights.size() > 0) {
			// Retrieve a new highlight to test, and initialize the comparison range to the range
			// of this highlight.  We will expand this range as we find new overlapping highlights.
			LocalAnnotation testValue = existingHighlights.get(0);
			int left = testValue.getStartOffset();
			int right = testValue.getEndOffset();

			// Create a new sorted set, which will allow a stable comparison of highlight boundaries.
			SortedSet<LocalAnnotation> mergeWithCheck = new TreeSet<LocalAnnotation>(new HighlightOrderComparator());

			// Repeats until the range stops widening. Starting from {0,5}, finding {4,9} makes the
			// next query 0–9, which can reach {8,12}. The chain then ends in one group.
			while (true) {
				int lastRight = right;
				int lastLeft = left;

				// Get the highlight matching the range.
				if (right-left > 0) {
					//It is possible to have a zero-width selection, but those are not overlapping.
					mergeWithCheck.addAll(highlightsByRange.queryRange(left, right));
				}
				// Added even for a zero-width range, so the group always contains the highlight it
				// started from.
				mergeWithCheck.add(testValue); //we know that the testValue overlaps

				// The first and last highlight may extend beyond the range of the comparison.  If it
				// goes beyond the left of the range, we set the left of the range to this edge value.
				// Similarly, if it goes beyond the right edge, we set the right of the range to this
				// edge value.

				for (LocalAnnotation a : mergeWithCheck) {
					// The range only grows: left never increases and right never decreases.
					left = Math.min(a.getStartOffset(), left);
					right = Math.max(a.getEndOffset(), right);
				}

				// If no new highlight boundaries have been discovered, a highlight overlaps existing
				// values in the set and can be removed from the initial set, and added to the list
				// of items that should be merged.  There is also a possibility that one highlight
				// contains the other, instead of overlapping, so the group size is checked.
				if (lastLeft <= left && lastRight >= right) {
					// Highlights objects are not overlapping---or only trivially---unless there are
					//  at least two of them in the set.
					existingHighlights.removeAll(mergeWithCheck);
					// A highlight that overlapped nothing leaves the list but forms no group.
					if (mergeWithCheck.size() > 1) {
						toMerge.add(mergeWithCheck);
					}
					break;
				}
				// Indices must be dynamically updated for new left and right offsets
			}
		}

		return toMerge;

	}

	/**
	 * Builds a highlight by combining the start and end offsets in {@code highlights}.
	 *
	 * @param highlights A group of highlights to merge.
	 * @return A new annotation that does not already exist, or an annotation that exists but has
	 * an older timestamp than all others.
	 */
	LocalAnnotation buildMergedHighlight(SortedSet<LocalAnnotation> highlights) {

		// Check to make sure there are at least two highlights that should be merged.
		if (highlights == null || highlights.size() < 2) {
			// Groups of fewer than two, or null, give null instead of a highlight.
			Log.warning("nothing to merge");
			return null;
		}

		// Determine the boundaries of the highlight that should be created.
		int start = highlights.iterator().next().getStartOffset();
		// Seeded from the first element in comparator order, which has the smallest start.
		int end = highlights.iterator().next().getEndOffset();
		// A newly built highlight gets the newest timestamp in the group. For example, createdAt
		// 100 and 250 give 250.
		int createdAt = 0;
		for (LocalAnnotation h : highlights) {
			start = Math.min(h.getStartOffset(), start);
			end = Math.max(h.getEndOffset(), end);
			createdAt = Math.max(createdAt, h.getCreatedAt());
		}

		// Find a matching highlight, and keep the oldest one, if there are multiple.
		LocalAnnotation equivalent = null;
		for (LocalAnnotation h : highlights) {
			if (h.getStartOffset() == start && h.getEndOffset() == end) {
				// Strict comparison: among equal timestamps, the first in comparator order is
				// kept.
				if (equivalent == null || equivalent.getCreatedAt() > h.getCreatedAt()) {
					equivalent = h;
				}
			}
		}

		// If there is an existing highlight with the same boundaries, return that item.  If multiple
		// highlights have matching values, the one with the oldest timestamp was kept above.
		if (equivalent != null) {
			return equivalent;
		}

		// If new boundaries need to be created, the first item is used as a template, and the offsets
		// are replaced with the merged values.
		LocalAnnotation template = highlights.iterator().next();
		// Chapter, page, first block, deleted flag, note and pdfRects come only from the
		// lowest-starting highlight. Notes on the others are not carried over.
		return new LocalAnnotation(template.getChapter(), createdAt, template.getDocumentId(),
				template.getPageNumber(), start, end, AnnotationType.HIGHLIGHT,
				mergePreviewText(start, end, highlights), template.getFirstBlock(),
				template.getDeleted(), template.getNote(), template.getPdfRects());
	}

	/**
	 * <p>Merges the preview text from {@code highlights} to match the new {@code start} and {@code
	 * end}.  This method attempts to incorporate whitespace to correctly match phrases that will
	 * include paragraph breaks and other whitespace.</p>
	 *
	 * @param start the start offset of the merged highlight
	 * @param end the end offset of the merged highlight
	 * @param highlights the highlights from which you want to merge preview text
	 * @return the merged preview text
	 */
	String mergePreviewText(int start, int end, SortedSet<LocalAnnotation> highlights) {
		// Add preview text from each highlight, limiting the text to 255 characters.
		StringBuilder buf = new StringBuilder();

		// Comparator order appends text left to right. start is reused as the end offset already
		// covered by buf.
		for (LocalAnnotation highlight : highlights) {
			String previewText = highlight.getPreviewText();
			if (previewText != null && previewText.length() > 0) {
				// Determine the offset that should be used to truncate the preview text.
				int truncateIt = start - highlight.getStartOffset();

				// Move the offset to account for trailing whitespace in the new preview text.  If
				// there is trailing whitespace, the text we want to combine has a buffer before
				// it begins.
				truncateIt += TextUtils2.countTrailingWhitespace(buf, truncateIt);

				// Limit the maximum offset we consider.
				truncateIt = Math.min(truncateIt, previewText.length());

				// Add the text that extends beyond the offset we found.
				buf.append(previewText, truncateIt, previewText.length());

				// Since the last highlight could extend beyond the end of the current selection, we
				// use the maximum ending offset of the current selection and the previous selection,
				// which is a local variable that changes with each iteration.
				start = Math.max(highlight.getEndOffset(), start);
			} else {
				// This highlight adds no text and does not advance start.
				Log.fatal("Trying to merge highlights without preview text!");
			}
		}

		//truncate if it's too long
		String result = buf.toString();
		// Caps the text at 255 characters. For example, a 300-character buffer keeps its first
		// 255.
		return result.substring(0, Math.min(result.length(), 255));

	}

	/**
	 * A comparator to order overlapping highlights in a stable order.
	 */

	public static class HighlightOrderComparator implements Comparator<LocalAnnotation> {
		/**
		 * Throws for non-highlights. groupOverlapping filters first, so the TreeSets it builds
		 * never hit this.
		 */
		public int compareHighlights(LocalAnnotation h1, LocalAnnotation h2) {
			if (!(AnnotationMapper.isHighlight(h1) && AnnotationMapper.isHighlight(h2))) {
				throw new IllegalArgumentException("Attempting to compare objects that are not both highlights");
			}
			// If the boundaries are the same, the older highlight has priority.
			if (h1.getStartOffset() == h2.getStartOffset() && h1.getEndOffset() == h2.getEndOffset()){
				// Identical boundaries order by age, oldest first. Same start, end and createdAt
				// compare as 0, so a TreeSet keeps only one of them.
				return h1.getCreatedAt()-h2.getCreatedAt();
			}

			int leftComparison = h1.getStartOffset() - h2.getStartOffset();
			// Otherwise order by start offset, then by end offset.
			return leftComparison == 0 ? h1.getEndOffset() - h2.getEndOffset() : leftComparison;
		}

		@Override
		public int compare(LocalAnnotation lhs, LocalAnnotation rhs) {
			return compareHighlights(lhs, rhs);
		}

	}
}
