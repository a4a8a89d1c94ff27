// Stand-in: Rebound's Spring under the short names the code uses; hands each call on to com.facebook.rebound.Spring.
package k6;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public final class f_2 {
    private final Spring spring;

    f_2(Spring spring) {
        this.spring = spring;
    }

    /** addListener. */
    public f_2 a(final e_2 listener) {
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring updated) {
                listener.d(f_2.this);
            }
        });
        return this;
    }

    /** setSpringConfig. */
    public f_2 l(h_2 config) {
        spring.setSpringConfig(config.config);
        return this;
    }

    /** setEndValue. */
    public f_2 k(double endValue) {
        spring.setEndValue(endValue);
        return this;
    }

    /** getCurrentValue. */
    public double c() {
        return spring.getCurrentValue();
    }
}
