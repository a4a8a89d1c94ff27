// Stand-in for the Zendesk support SDK's help-center article screen (not served): there is no
// help center to show an article from, so show() opens nothing.
package zendesk.support.guide;

import android.content.Context;

public class ViewArticleActivity {
    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    public static class Builder {
        private final long articleId;
        private boolean contactUsButtonVisible = true;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public void show(Context context) {}
    }
}
