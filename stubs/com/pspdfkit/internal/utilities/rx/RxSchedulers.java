// Stand-in for the PDF SDK's refresh signal (no registry serves the SDK): the one value a subject emits to ask its observers to reload.
package com.pspdfkit.internal.utilities.rx;

public final class RxSchedulers {

    private static final RxSchedulers SIGNAL = new RxSchedulers();

    private RxSchedulers() {
    }

    public static RxSchedulers getScheduler() {
        return SIGNAL;
    }
}
