/*
 * Mutable holder for two public int values, first and second.
 */
package ratings;

public class IntPair {

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int first;
    public int second;
}
