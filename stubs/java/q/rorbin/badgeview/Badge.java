/*
 * Stand-in for the q.rorbin BadgeView library (q.rorbin:badgeview, not served): a count badge
 * bound to a view.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    /**
     * Shows the number; 0 or less hides the badge, and more than 99 shows "99+".
     */
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge bindTarget(View targetView);
}
