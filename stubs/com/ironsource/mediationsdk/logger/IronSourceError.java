// Stand-in for the IronSource mediation SDK's error (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) { this.errorCode = errorCode; this.errorMessage = errorMessage; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
