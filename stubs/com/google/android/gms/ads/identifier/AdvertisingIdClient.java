// Stand-in for Google Play services' AdvertisingIdClient.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import java.io.IOException;

/**
 * Unlike Play services, this throws not-available unless a test id is set.
 */
public class AdvertisingIdClient {
    private static volatile String testId;
    public static void setIdForTest(String id) { testId = id; }

    public static Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        String id = testId;
        if (id == null) throw new GooglePlayServicesNotAvailableException(1);
        return new Info(id);
    }

    public static final class Info {
        private final String id;
        public Info(String id) { this.id = id; }
        public String getId() { return id; }
    }
}
