// Stand-in for a Firebase component type, looked up by class only (S3/c_2).
package u4;

public interface a_2 {
}
