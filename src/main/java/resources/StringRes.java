/*
 * Holds string resource ids copied from R at class initialization, each field spelled exactly as
 * its R entry, mixed case included, so a search for a resource name finds both.
 */
package resources;

/**
 * String resource ids, each field named for the resource it holds.
 */
public abstract class StringRes {
    /**
     * A field holds only an int id; the text comes from Context.getString or Resources.getString,
     * which pick the value for the current locale and configuration on each call.
     */
    public static int annotationRemovedMessage = R.string.annotationRemovedMessage;
    public static int button_documentpage_again = R.string.button_documentpage_again;
    public static int button_documentpage_impossible = R.string.button_documentpage_impossible;
    public static int credits_after_unpause = R.string.credits_after_unpause;
    public static int cta_reactivate_subscription = R.string.cta_reactivate_subscription;
    public static int documentNotFound = R.string.documentNotFound;
    public static int enterPresentationMode = R.string.enterPresentationMode;
    public static int free_unlocks_credits_total = R.string.free_unlocks_credits_total;
    public static int gp_user_can_reactivate_anytime = R.string.gp_user_can_reactivate_anytime;
    public static int Manage = R.string.Manage;
    public static int new_pma_upsell_msg = R.string.new_pma_upsell_msg;
    public static int new_trial_start_msg = R.string.new_trial_start_msg;
    public static int num_archived = R.string.num_archived;
    public static int outOfStorageMessage = R.string.outOfStorageMessage;
    /**
     * Where a resource takes format arguments, getString(id, args) fills them in; the id carries
     * no count or type of arguments, so callers must pass what the resource text expects.
     */
    public static int page_label = R.string.page_label;
    public static int pdfRenderError = R.string.pdfRenderError;
    public static int read = R.string.read;
    public static int SeeHowItWorks = R.string.SeeHowItWorks;
    public static int sheetMusicDisplayOptions = R.string.sheetMusicDisplayOptions;
    public static int text_documentpage_title_impossible = R.string.text_documentpage_title_impossible;
    public static int unlock_document_without_credit = R.string.unlock_document_without_credit;
    public static int unlock_filled_document = R.string.unlock_filled_document;
    public static int unlock_unpause = R.string.unlock_unpause;
    public static int unpause_benefits = R.string.unpause_benefits;
    public static int upsell_benefits = R.string.upsell_benefits;
    public static int upsell_complete_after_transition_msg = R.string.upsell_complete_after_transition_msg;
    public static int upsell_complete_after_transition_reactivate_msg = R.string.upsell_complete_after_transition_reactivate_msg;
    public static int upsell_credits_after_reactivate = R.string.upsell_credits_after_reactivate;
    public static int upsell_credits_after_unpause = R.string.upsell_credits_after_unpause;
    public static int upsell_default_msg = R.string.upsell_default_msg;
    public static int upsell_reactivate_benefits = R.string.upsell_reactivate_benefits;
    public static int upsell_text = R.string.upsell_text;
    public static int upsell_unlock = R.string.upsell_unlock;
    public static int View_Catalog = R.string.View_Catalog;
    public static int web_user_can_reactivate_anytime = R.string.web_user_can_reactivate_anytime;
    /**
     * Every R entry named here must exist, or this class fails to compile, so removing a resource
     * means removing its field too.
     */
    public static int x_of_y = R.string.x_of_y;
}
