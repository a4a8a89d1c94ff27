package res;

/**
 * String ids of the product screens, read as Rproducts.string.NAME.
 */
public abstract class Rproducts {
    public abstract static class string {
        public static int recommendations_didnt_load_try_asynchronous_reload = R.string.recommendations_didnt_load_try_asynchronous_reload;
    }
}
