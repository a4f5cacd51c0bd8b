// Stand-in for the IronSource mediation SDK's rewarded placement (the real SDK ships only as an AAR).
package com.ironsource.mediationsdk.model;

/**
 * Carries no reward name or amount, unlike IronSource's Placement.
 */
public class Placement {}
