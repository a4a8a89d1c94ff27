// Stand-in: Rebound's SpringConfig under the short name the code uses (a is fromOrigamiTensionAndFriction).
package k6;

import com.facebook.rebound.SpringConfig;

public final class h_2 {
    final SpringConfig config;

    private h_2(SpringConfig config) {
        this.config = config;
    }

    public static h_2 a(double tension, double friction) {
        return new h_2(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
    }
}
