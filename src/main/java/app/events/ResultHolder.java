/*
 * Immutable wrapper passing one LocalAnnotation result, assigned once in the constructor.
 */
package app.events;

import annotation.bridge.LocalAnnotation;

public class ResultHolder {
    public final LocalAnnotation result;

    public ResultHolder(LocalAnnotation result) {
        this.result = result;
    }
}
