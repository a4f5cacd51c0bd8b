package ad.events

import decoder.StringDecoder
import android.app.Activity

abstract class AdProvider {
    /**
     * @param activity 当前 Activity。
     */
    abstract fun init(activity: Activity, key: String)

    /**
     * 获取主广告槽。
     * @return AdSlot 的实例。
     */
    abstract fun getPrimarySlot(): AdSlot?

    /**
     * 获取次级广告槽。
     * @return AdSlot 的实例。
     */
    abstract fun getSecondarySlot(): AdSlot?

    /**
     * 获取第三广告槽。
     * @return AdSlot 的实例。
     */
    abstract fun getTertiarySlot(): AdSlot?

    /**
     * 获取第四广告槽。
     * @return AdSlot 的实例。
     */
    abstract fun getQuaternarySlot(): AdSlot?

    /**
     * 获取第五广告槽。
     * @return AdSlot 的实例。
     */
    abstract fun getQuinarySlot(): AdSlot?

    /**
     * 检查广告是否可用。
     * @return true 如果有可用的广告，否则 false。
     */
    abstract fun isReady(): Boolean

    /**
     * 获取特定名称的广告槽。
     * @param name 广告槽的名称。
     * @return 对应的 AdSlot 实例，如果不存在则返回 null。
     */
    fun getSlot(name: String): AdSlot? {
        return when (name) {
            StringDecoder.decode("", "") -> getPrimarySlot()
            StringDecoder.decode("", "") -> getSecondarySlot()
            StringDecoder.decode("", "") -> getTertiarySlot()
            StringDecoder.decode("", "") -> getQuaternarySlot()
            StringDecoder.decode("", "") -> getQuinarySlot()
            StringDecoder.decode("", "") -> {
                release()
                null
            }

            else -> null
        }
    }

    /**
     * 释放资源。
     */
    abstract fun release()
}
