// Stand-in for the data transport's Priority.
package app.priority;

public enum TransportPriority {
    /**
     * HIGHEST is the only constant here, while the data transport's Priority also has DEFAULT and
     * VERY_LOW.
     */
    HIGHEST
}
