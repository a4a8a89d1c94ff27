package resources;

/**
 * Menu resource ids, each field named for the resource it holds.
 */
public abstract class MenuIds {
    public static int articleReaderMenu = R.menu.article_reader_menu;
    public static int menuRatingReview = R.menu.menu_rating_review;
    public static int reader = R.menu.reader;
    public static int reviewFormMenu = R.menu.review_form_menu;
}
