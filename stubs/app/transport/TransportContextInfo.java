// Stand-in for the data transport's TransportContext: the same context at another priority.
package app.transport;

public interface TransportContextInfo {
    TransportContextInfo withPriority(app.priority.TransportPriority priority);
}
