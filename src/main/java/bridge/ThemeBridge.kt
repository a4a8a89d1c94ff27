package bridge

import javax.inject.Inject

/**
 * Theme hand-off injected into the sleep timer dialog (SleepTimerPresenter); the dialog reads its
 * theme name through theme.ThemeManagerBridge and calls nothing here.
 */
class ThemeBridge @Inject constructor()
