package resources;

/**
 * Animation resource ids, each field named for the resource it holds.
 */
public abstract class AnimationIds {
    public static int miniPlayerExit = R.anim.mini_player_exit;
}
