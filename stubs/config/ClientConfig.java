// Stand-in for Play services' ClientSettings, handed to a service client.
package config;

public final class ClientConfig {
}
