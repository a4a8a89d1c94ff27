/*
 * Holds animation resource ids as static int fields for the transitions of screens, dialogs,
 * fragments, overlays and cards. The fields are not final, so they are not compile-time constants.
 * Most camelCase field names map to underscored resource names, for example brightnessIn to
 * brightness_in. A few fields keep the underscores themselves, such as bottom_to_top_exit and the
 * fragment_ group.
 */
package app.resources;

/**
 * Animation resource ids, each field named for the resource it holds.
 */
public abstract class AnimRes {
    public static int bottom_to_top_exit = R.anim.bottom_to_top_exit;
    public static int brightnessIn = R.anim.brightness_in;
    public static int brightnessOut = R.anim.brightness_out;
    public static int dialogEnter = R.anim.dialog_enter;
    public static int dialogExit = R.anim.dialog_exit;
    public static int dictionaryCardHide = R.anim.dictionary_card_hide;
    public static int dictionaryCardShow = R.anim.dictionary_card_show;
    public static int dismissToLeft = R.anim.dismiss_to_left;
    public static int dismissToRight = R.anim.dismiss_to_right;
    /**
     * enter and enterAnim are separate resources (enter and enter_anim), and likewise exit and
     * exitAnim.
     */
    public static int enter = R.anim.enter;
    public static int enterAnim = R.anim.enter_anim;
    public static int exit = R.anim.exit;
    /**
     * EXIT_ANIM and exitAnim hold the same id, exit_anim, so either name gives the same animation.
     */
    public static int EXIT_ANIM = R.anim.exit_anim;
    public static int exitAnim = R.anim.exit_anim;
    /**
     * fadeIn and fadeInAnim point to separate resources, fade_in and fade_in_anim, as do fadeOut
     * and fadeOutAnim, so they are not interchangeable.
     */
    public static int fadeIn = R.anim.fade_in;
    public static int fadeInAnim = R.anim.fade_in_anim;
    public static int fadeOut = R.anim.fade_out;
    public static int fadeOutAnim = R.anim.fade_out_anim;
    public static int fragment_enter = R.anim.fragment_enter;
    public static int fragment_exit = R.anim.fragment_exit;
    public static int fragment_pop_enter = R.anim.fragment_pop_enter;
    public static int fragment_pop_exit = R.anim.fragment_pop_exit;
    public static int fromTop = R.anim.from_top;
    public static int hide = R.anim.hide;
    /**
     * The horizontal and vertical groups each have four separate resources: enter, enter-exit,
     * finish-enter and finish-exit.
     */
    public static int horizontalEnter = R.anim.horizontal_enter;
    public static int horizontalEnterExit = R.anim.horizontal_enter_exit;
    public static int horizontalFinishEnter = R.anim.horizontal_finish_enter;
    public static int horizontalFinishExit = R.anim.horizontal_finish_exit;
    public static int overlayIn = R.anim.overlay_in;
    public static int overlayOut = R.anim.overlay_out;
    public static int popEnterAnim = R.anim.pop_enter_anim;
    public static int popExitAnim = R.anim.pop_exit_anim;
    public static int screenEnter = R.anim.screen_enter;
    public static int screenExit = R.anim.screen_exit;
    public static int show = R.anim.show;
    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideInRight = R.anim.slide_in_right;
    public static int toTop = R.anim.to_top;
    public static int verticalEnter = R.anim.vertical_enter;
    public static int verticalEnterExit = R.anim.vertical_enter_exit;
    public static int verticalFinishEnter = R.anim.vertical_finish_enter;
    public static int verticalFinishExit = R.anim.vertical_finish_exit;
    public static int verySlideDown = R.anim.very_slide_down;
    public static int verySlideUp = R.anim.very_slide_up;
}
