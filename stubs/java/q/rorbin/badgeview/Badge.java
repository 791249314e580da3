// Stand-in for the badge library, written for this project: a number badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeNumberSize(float size, boolean isDpValue);

    Badge setGravityOffset(float offset, boolean isDpValue);

    void hide(boolean animate);
}
