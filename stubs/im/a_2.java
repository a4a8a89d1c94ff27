// The short name that the app gives the survey SDK's user trait (see
// com.talsano.surveys.traits.UserTrait, which does the work).
package im;

import com.talsano.surveys.traits.UserTrait;

public class a_2 extends UserTrait {
    public a_2(String key, String value) {
        super(key, value);
    }
}
