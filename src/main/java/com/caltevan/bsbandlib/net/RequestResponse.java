package com.caltevan.bsbandlib.net;

/**
 * A finished request, handed to {@link RequestCallback#onRequestFinished}; callers cast it to the
 * request they started to read its results.
 */
public interface RequestResponse {
}
