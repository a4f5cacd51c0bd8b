// Stand-in for the Facebook SDK's FacebookRequestError (the real SDK ships only as an AAR).
package com.facebook;

public class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
}
