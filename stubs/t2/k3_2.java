/*
 * Stand-in for the Google Mobile Ads wrapper of an ad listener given to the loader service.
 */
package t2;

public final class k3_2 {
    public final n2.c_2 a;

    public k3_2(n2.c_2 listener) {
        this.a = listener;
    }
}
