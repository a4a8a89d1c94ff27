/*
 * Contract for merging overlapping highlight annotations: merge returns the save and delete lists
 * as a pair, while mergeInto fills collections the caller supplies.
 */
package app.util3;

import android.util.Pair;

import annotation.bridge.LocalAnnotation;

import java.util.Collection;
import java.util.List;

public interface HighlightMerger {
	Pair<List<LocalAnnotation>,List<LocalAnnotation>> merge(Collection<LocalAnnotation> annotations);
	void mergeInto(Collection<LocalAnnotation> inputAnnotations,
			Collection<LocalAnnotation> mergedOutputToSave,
			Collection<LocalAnnotation> mergedOutputToDelete);
}
