// Stand-in for the PDF SDK's source of page overlay drawables (no registry serves the SDK): the viewer asks it per page and is told when they change.
package com.pspdfkit.ui.drawable;

import android.content.Context;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.PageObjectProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PdfDrawableProvider extends PageObjectProvider {

    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public abstract List<? extends PdfDrawable> getDrawablesForPage(Context context, PdfDocument document, int pageIndex);

    /** The viewer that shows this provider's drawables registers here to redraw them. */
    public void addDrawableProviderObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeDrawableProviderObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void notifyDrawablesChanged() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
