package app.log;

import com.example.ad_lib.sdk.bean.FaceBookInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public final class GsonUtils {
    public static Gson gson;

    public static String toJson(FaceBookInfo faceBookInfo) {
        try {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
            return gson.toJson(faceBookInfo);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
