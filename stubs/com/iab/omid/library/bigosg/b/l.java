// Stand-in for the OMID SDK's ad session (the real SDK ships only as an AAR).
package com.iab.omid.library.bigosg.b;

import com.iab.omid.library.bigosg.g.a_2;

public class l {
    public final a_2 c;

    public l(a_2 adView) { c = adView; }
}
