// RxJava's Schedulers under the short names the code uses (a = computation, d = io); hands on to the served library.
package Cn;

import io.reactivex.rxjava3.core.t_2;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class a_2 {

    private a_2() {
    }

    public static t_2 a() {
        return new t_2(Schedulers.computation());
    }

    public static t_2 d() {
        return new t_2(Schedulers.io());
    }
}
