/*
 * Static factory that builds a ReviewController, whose constructor injects its own dependencies.
 */
package ratings;

import dagger.internal.Factory;

public abstract class ReviewControllerFactory implements Factory<ReviewController> {

    public static ReviewController create() {
        return new ReviewController();
    }
}
