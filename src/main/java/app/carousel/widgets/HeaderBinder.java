/*
 * Holds a fixed title and subtitle and applies them to a HeaderViewHolder's views on each bind.
 * Null or empty strings count as absent (TextUtils.isEmpty). When both are absent, only the
 * container's children are changed and the method returns. A missing title also hides its divider.
 * Each present part is set visible again, because recycled holders may keep the visibility from an
 * earlier bind.
 */
package app.carousel.widgets;

import android.text.TextUtils;
import android.view.View;

import app.util3.UiUtils;

public class HeaderBinder {
    private final String subtitle;
    private final String title;

    public HeaderBinder(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public void bindViews(HeaderViewHolder holder) {
        if (TextUtils.isEmpty(title) &&
            TextUtils.isEmpty(subtitle)) {
            UiUtils.setChildrenVisibility(holder.container, View.GONE);
            return;
        }
        if (TextUtils.isEmpty(title)) {
            holder.titleView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
        }
        if (TextUtils.isEmpty(subtitle)) {
            holder.subtitleView.setVisibility(View.GONE);
            return;
        }
        holder.subtitleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setText(subtitle);
    }
}
