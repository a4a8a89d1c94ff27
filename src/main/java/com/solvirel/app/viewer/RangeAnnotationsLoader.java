/*
 * Stores annotations fetched from the server and reloads the list. compute, on the database
 * worker, writes the array through updateMany and reloads the document's annotations only if that
 * returns true, else null. deliver, on the main thread, hands a non-null list to the owner's
 * setAnnotations while the owner is attached.
 */
package com.solvirel.app.viewer;

import java.util.List;

import annotation.bridge.LocalAnnotation;
import app.database.DatabaseWorker;

class RangeAnnotationsLoader implements DatabaseWorker.ComputeAndPost<List<LocalAnnotation>> {

	private final BaseDocumentViewFragment owner;
	private final int docId;
	private final LocalAnnotation[] annotations;

	RangeAnnotationsLoader(BaseDocumentViewFragment owner, int docId, LocalAnnotation[] annotations) {
		this.owner = owner;
		this.docId = docId;
		this.annotations = annotations;
	}

	@Override
	public void deliver(List<LocalAnnotation> result) {
		onAnnotationsLoaded(result);
	}

	@Override
	public List<LocalAnnotation> compute() {
		return owner.annotationStore.updateMany(docId, annotations) ? owner.annotationStore.getByPage(docId) : null;
	}

	public void onAnnotationsLoaded(List<LocalAnnotation> annotationsResult) {
		if (owner.getActivity() == null || annotationsResult == null) return;

		owner.setAnnotations(annotationsResult);
	}
}
