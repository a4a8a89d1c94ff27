/*
 * Abstract base that holds its single upstream resource in an AtomicReference: a(...) passes the
 * reference to e_2.c and runs onStart only when that returns true, while dispose hands the same
 * reference to c_2.a.
 */
package app.rx2;

import Jm.m_2;

import Om.c_2;

import an.e_2;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SequentialDisposable
        implements m_2, Lm.b_2 {

    final AtomicReference<Lm.b_2> resource = new AtomicReference<>();

    @Override
    public final void a(Lm.b_2 d) {
        if (e_2.c(resource, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream disposable has been set.
     */
    protected void onStart() {
    }

    @Override
    public final void dispose() {
        c_2.a(resource);
    }
}
