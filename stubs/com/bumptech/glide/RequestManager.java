// Stand-in for Glide's RequestManager.
package com.bumptech.glide;

/**
 * Unlike Glide, a URL load never sets an image.
 */
public class RequestManager {
    public RequestBuilder load(String url) { return new RequestBuilder(null); }
    public RequestBuilder load(int resourceId) { return new RequestBuilder(resourceId); }
}
