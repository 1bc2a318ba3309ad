/*
 * Stand-in for a Google Mobile Ads internal listener told when work goes idle.
 */
package media;

public interface IdleListener {
    void onIdle();
}
