// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: what a full-screen ad
// reports while it is shown. a(): dismissed; c(error): could not be shown; e(): showed.
package j2;

/**
 * The real callback also has onAdClicked and onAdImpression; this stub has neither.
 */
public abstract class u_2 {
    public void a() {
    }

    public void c(a_2 error) {
    }

    public void e() {
    }
}
