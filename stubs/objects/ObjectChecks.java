// Stand-in: RxJava's ObjectHelper under the name the disposables use; hands on to io.reactivex.internal.functions.ObjectHelper.
package objects;

import io.reactivex.internal.functions.ObjectHelper;

public final class ObjectChecks {
    private ObjectChecks() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
