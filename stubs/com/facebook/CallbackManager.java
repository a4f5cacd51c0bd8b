// Stand-in for the Facebook SDK's CallbackManager (the real SDK ships only as an AAR).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        // No Facebook activity is started here, so no result is ever this manager's.
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
