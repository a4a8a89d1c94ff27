/*
 * Receives the single DRM check result for ArticleReaderFragment: a success hands the checked
 * document to the fragment's drmSubscription, a failure that calls for a dialog shows the access
 * error dialog and clears that document, and any other failure finishes the activity.
 */
package com.solvirel.app.articles;

import androidx.annotation.NonNull;

import app.injection2.Log;

import drm2.DrmEvent;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

class DrmResultCallback implements SingleObserver<DrmEvent> {

    final ArticleReaderFragment fragment;

    DrmResultCallback(ArticleReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(DrmEvent nextResult) {
        handleDrmResult(nextResult);
    }

    public void handleDrmResult(DrmEvent result) {
        // Results that are neither Success nor Failure are ignored.
        if (result instanceof DrmEvent.Success) {
            Log.debugWithTag("ArticleReaderFragment", "DRM Success");
            fragment.drmSubscription.setDocument(((DrmEvent.Success) result).getDocument(), null);
        } else if (result instanceof DrmEvent.Failure) {
            DrmEvent.Failure failure = (DrmEvent.Failure) result;
            // A failure that needs no dialog closes the reader, if the fragment is still attached.
            if (failure.getError().shouldShowDialog()) {
                fragment.showAccessErrorDialog(failure);
                fragment.drmSubscription.setDocument(null, null);
            } else {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        }

    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Logged, then the reader is closed as for failures that need no dialog.
        Log.fatalWithThrowable("ArticleReaderFragment", "Error checking DRM for article", e);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
