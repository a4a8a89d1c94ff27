// Stand-in: Rebound's SimpleSpringListener under the short name the code uses (d is onSpringUpdate).
package k6;

public abstract class e_2 {
    public void d(f_2 spring) {
    }
}
