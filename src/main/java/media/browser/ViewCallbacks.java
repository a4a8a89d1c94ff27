/*
 * Lets a view show a loading flag, a media-tree state or a text message.
 */
package media.browser;

import app.media2.MediaBrowserController;

public interface ViewCallbacks {
    void setLoading(boolean loading);
    void showState(MediaBrowserController.MediaTreeProvider treeProvider);
    void showMessage(String message);
}
