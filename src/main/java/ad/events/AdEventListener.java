package ad.events;

public interface AdEventListener {
    void onRequest();

    void onDismiss(String id);

    void onFailed(Integer code, String message, Float value);

    void onFailedDetail(Integer code, String message, String detail);

    void onLoad(String id);

    void onLoaded(AdSlot adInfo, Float seconds);

    void onResult(boolean success, String message);

    void onShow(String id);

    /**
     * Static helpers that fill in default arguments; bits in {@code mask} mark which arguments take their default.
     */
    final class AdEventListenerKt {

        public static void loadDefault(AdEventListener adEventListener) {
            adEventListener.onDismiss("");
        }

        public static void notifyFailed(AdEventListener adEventListener, Integer code, String message, int mask) {
            if ((mask & 1) != 0) {
                code = 0;
            }
            if ((mask & 2) != 0) {
                message = "";
            }
            adEventListener.onFailed(code, message, (mask & 4) != 0 ? Float.valueOf(0.0f) : null);
        }

        public static void notifyFailedDetail(AdEventListener adEventListener, Integer code, String message, String detail, int mask) {
            if ((mask & 1) != 0) {
                code = 0;
            }
            if ((mask & 2) != 0) {
                message = "";
            }
            if ((mask & 4) != 0) {
                detail = "";
            }
            adEventListener.onFailedDetail(code, message, detail);
        }

        public static void notifyResult(AdEventListener adEventListener, boolean success) {
            adEventListener.onResult(success, "");
        }
    }
}
