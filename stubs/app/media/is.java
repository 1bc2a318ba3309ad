/*
 * Stand-in for the Google Mobile Ads native ad options parcel sent to the loader service.
 */
package app.media;

import t2.i3_2;

public final class is {
    public is(int version, boolean flag1, int value1, boolean flag2, int value2, i3_2 options, boolean flag3, int value3) {
    }
}
