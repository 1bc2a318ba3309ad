/*
 * Stand-in for a Google Mobile Ads internal interface: release gives back a handle.
 */
package media;

public interface Resettable {
    void release(Object handle);
}
