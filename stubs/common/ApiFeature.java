// Stand-in for Play services' Feature (in the first commit: I2.d_2 in app/appset/AppSetApiClient): one API feature a client needs.
package common;

/**
 * Carries no name or version here, unlike Play services' Feature.
 */
public final class ApiFeature {
}
