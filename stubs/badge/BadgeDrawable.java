// Stand-in: material's badge (com.google.android.material.badge.BadgeDrawable) under the names component.ImageButton calls; each call hands on to it.
package badge;

import android.content.Context;

public final class BadgeDrawable {

    final com.google.android.material.badge.BadgeDrawable drawable;

    private BadgeDrawable(com.google.android.material.badge.BadgeDrawable drawable) {
        this.drawable = drawable;
    }

    public static BadgeDrawable create(Context context) {
        return new BadgeDrawable(com.google.android.material.badge.BadgeDrawable.create(context));
    }

    public void setColor(int color) {
        drawable.setBackgroundColor(color);
    }

    public void setCountColor(int color) {
        drawable.setBadgeTextColor(color);
    }

    public int getCount() {
        return drawable.getNumber();
    }

    public void setCount(int count) {
        drawable.setNumber(count);
    }

    public void setGravity(int gravity) {
        drawable.setBadgeGravity(gravity);
    }

    public void setHorizontalOffset(int offset) {
        drawable.setHorizontalOffset(offset);
    }

    public void setVerticalOffset(int offset) {
        drawable.setVerticalOffset(offset);
    }
}
