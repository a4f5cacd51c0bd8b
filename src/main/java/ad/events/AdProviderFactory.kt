package ad.events

import decoder.StringDecoder
import ads.AdMobProvider
import app.ad.custom.DefaultAdLoader
import app.ads.IronSourceProvider

class AdProviderFactory {
    /**
     * 根据广告类型获取相应的广告提供者。
     *
     * @param type 广告类型。
     * @return 返回一个 [AdProvider] 实例，如果类型未知则返回 null。
     */
    fun create(type: String): AdProvider? {
        return when (type) {
            StringDecoder.decode(
                "",
                ""
            ) -> AdMobProvider

            StringDecoder.decode("", "") -> IronSourceProvider
            StringDecoder.decode("", "") -> DefaultAdLoader
            else -> null // 未知类型
        }
    }
}
