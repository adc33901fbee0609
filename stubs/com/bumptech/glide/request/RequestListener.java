package com.bumptech.glide.request;

/** Stand-in for Glide's request listener: told when a loaded resource is ready. */
public interface RequestListener<R> {
    /** Returns true when the listener has put the resource on its target itself. */
    boolean onResourceReady(R resource);
}
