// Stand-in for the OMID SDK's session registry (the real SDK ships only as an AAR).
package com.iab.omid.library.bigosg.c;

import com.iab.omid.library.bigosg.b.l;
import java.util.ArrayList;

public class a_2 {
    private static final a_2 instance = new a_2();
    public final ArrayList<l> a = new ArrayList<>();

    public static a_2 a() { return instance; }
}
