/*
 * Holds view and menu item ids copied from R at class initialization; R.id values share one
 * namespace, so an id declared in several layouts has the same value in each.
 */
package resources;

/**
 * View and menu item ids, each field named for the resource it holds.
 */
public abstract class ViewIds {
    /**
     * findViewById with one of these ids returns null when the current hierarchy has no view
     * carrying it, so whether a lookup succeeds depends on which layout was inflated.
     */
    public static int deleteAction = R.id.deleteAction;
    public static int downloadIcon = R.id.downloadIcon;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int highlightAction = R.id.highlightAction;
    public static int jumpBackArrowLeft = R.id.jumpBackArrowLeft;
    public static int jumpBackArrowRight = R.id.jumpBackArrowRight;
    public static int jumpBackBackground = R.id.jumpBackBackground;
    public static int jumpBackChapter = R.id.jumpBackChapter;
    public static int jumpBackChapterText = R.id.jumpBackChapterText;
    public static int jumpBackIcon = R.id.jumpBackIcon;
    public static int jumpBackPositionText = R.id.jumpBackPositionText;
    public static int jumpBackTapTarget = R.id.jumpBackTapTarget;
    public static int jumpBackTextDivider = R.id.jumpBackTextDivider;
    public static int moreAction = R.id.moreAction;
    public static int noteAction = R.id.noteAction;
    public static int pdfContainer = R.id.pdfContainer;
    public static int presentationModeText = R.id.presentationModeText;
    public static int searchView = R.id.searchView;
    public static int searchViewStub = R.id.searchViewStub;
    public static int shareAction = R.id.shareAction;
    public static int unclickableSpaceBottom = R.id.unclickableSpaceBottom;
    public static int unclickableSpaceTop = R.id.unclickableSpaceTop;
}
