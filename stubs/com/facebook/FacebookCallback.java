// Stand-in for the Facebook SDK's FacebookCallback (the real SDK ships only as an AAR).
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);
    void onCancel();
    void onError(FacebookException error);
}
