// Stand-in for a settable future: completed with a value or failed with an exception.
package app.futures;

public abstract class ResultFuture {
    public abstract void complete(Object value);

    public abstract void fail(Throwable failure);
}
