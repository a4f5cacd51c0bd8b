// Stand-in for the Adjust SDK's LogLevel (the real SDK ships only as an AAR).
package com.adjust.sdk;

/**
 * Only two of Adjust's levels.
 */
public enum LogLevel { DEBUG, SUPRESS }
