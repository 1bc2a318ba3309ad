/*
 * Stand-in for a Google Mobile Ads internal interface: getConfig gives the current config.
 */
package app.ads;

public interface ConfigSource {
    Object getConfig();
}
