// Stand-in for a Firebase executor qualifier annotation (looked up by class in S3/h_2).
package W3;

public @interface d_2 {
}
