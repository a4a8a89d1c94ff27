// Stand-in: Rebound's SpringSystem under the short names the code uses (c is createSpring).
package k6;

import com.facebook.rebound.SpringSystem;

public final class c_2 {
    private final SpringSystem system;

    c_2(SpringSystem system) {
        this.system = system;
    }

    public f_2 c() {
        return new f_2(system.createSpring());
    }
}
