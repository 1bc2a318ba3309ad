/*
 * Stand-in for a Google Mobile Ads internal marker object (a named state such as
 * COMPLETING_ALREADY); only its name is kept.
 */
package app.media;

public final class CallbackWrapper {
    public final String name;

    public CallbackWrapper(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
