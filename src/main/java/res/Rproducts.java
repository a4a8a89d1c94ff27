/*
 * Holds string resource ids for product screens in a nested class named string, so callers write
 * Rproducts.string.NAME just as they would write R.string.NAME; each value is copied from R when
 * that nested class first initializes.
 */
package res;

/**
 * String ids of the product screens, read as Rproducts.string.NAME.
 */
public abstract class Rproducts {
    /**
     * Static and abstract, so it is reached through the outer class name alone and never
     * instantiated; its fields are not final, so callers read them at run time rather than
     * inlining them.
     */
    public abstract static class string {
        public static int recommendations_didnt_load_try_asynchronous_reload = R.string.recommendations_didnt_load_try_asynchronous_reload;
        public static int follow_author_want_alert = R.string.follow_author_want_alert;
        public static int follow_author_want_alert_description = R.string.follow_author_want_alert_description;
        public static int follow_cta_button = R.string.follow_cta_button;
        public static int fdm_dontFollow_fdm = R.string.fdm_dontFollow_fdm;
        public static int want_follow_author = R.string.want_follow_author;
        public static int want_follow_author_description = R.string.want_follow_author_description;
        public static int follow_from_reader_exit_alert_primary_cta = R.string.follow_from_reader_exit_alert_primary_cta;
        public static int want_save_document_type = R.string.want_save_document_type;
        public static int want_save_document_type_description = R.string.want_save_document_type_description;
        public static int save_from_reader_exit_alert_primary_cta = R.string.save_from_reader_exit_alert_primary_cta;
    }
}
