// Stand-in: the Kotlin runtime's version (kotlin.KotlinVersion) under the short name the code uses; hands on to the served stdlib.
package runtime;

import kotlin.KotlinVersion;

public final class Version {
    public static final KotlinVersion CURRENT = KotlinVersion.CURRENT;
}
