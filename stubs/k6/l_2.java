// Stand-in: Rebound's SpringSystem factory under the short name the code uses (g is SpringSystem.create).
package k6;

import com.facebook.rebound.SpringSystem;

public final class l_2 {
    private l_2() {
    }

    public static c_2 g() {
        return new c_2(SpringSystem.create());
    }
}
