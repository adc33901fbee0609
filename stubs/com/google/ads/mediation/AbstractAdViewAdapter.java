// Stand-in for the Google Mobile Ads SDK's mediation adapter base: only named as a parameter type.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
