/*
 * Drives WCommercialSDK's purchase flow against the billing stub, then calls SignatureVerifier
 * directly. The first test walks one shared state: a config set by reflection, then init and
 * registerSDKCallBack, then three purchases of no_ads. Each purchase is followed by idle(), since
 * billing answers are posted to the main looper. A dynamic proxy turns every callback into a
 * string of the method name and its arguments, so the asserts compare strings. The second test
 * feeds SignatureVerifier an empty signature, an unreadable signature and a bad key.
 */
package purchase

import ad.CommercialSdk
import android.app.Activity
import android.os.Looper
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Signature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val calls = mutableListOf<String>()
    /**
     * Any callback method lands here as its name plus its argument list in brackets, e.g.
     * onPurchaseFail(1, USER_CANCELED, "") becomes "onPurchaseFail[1, USER_CANCELED, ]"; a call
     * without arguments records just the name.
     */
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { _, m, a ->
        calls += m.name + (a?.toList() ?: ""); null
    } as WCommercialSDKCallBack
    /**
     * A fresh RSA pair for each test instance: the public half later becomes the licence key, and
     * the private half signs the recorded purchase.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").genKeyPair()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @Test
    fun purchasesAnswerUnpaidAndCountOnlyChecked() {
        // the SDK config asset is named "" and never exists: set the config the program would hold
        val config = Gson().fromJson("""{"isAppKey":"k","requestConfig":{"app_name":"g"},"ajConfig":{"token":"t","key":[]},
            "gpConfig":{"isNeedPurchase":true,"consumableIds":[{"productId":"coins","dollar_price":"0.99"}],
            "nonConsumableIds":[{"productId":"no_ads","dollar_price":"2.99"}],"subscribeIds":[{"productId":"vip","dollar_price":"4.99"}]}}""",
            SDKConfig::class.java)
        // CommercialSdk is a Kotlin object, so its config field is written on that single
        // instance, and this happens before WCommercialSDK.init runs.
        CommercialSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.set(CommercialSdk, config)
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.init(RuntimeEnvironment.getApplication())
        WCommercialSDK.registerSDKCallBack(act, callback)
        idle()
        assertEquals(listOf("coins", "no_ads", "vip"), WCommercialSDK.getProductList()!!.map { it.productId })
        assertEquals(listOf<Any>(), WCommercialSDK.getPurchaseInfoList())
        // Owned purchases are queried once per product type, INAPP then SUBS, and the stub reports
        // none for either.
        assertEquals(listOf("onPurchasedProductsFetched[INAPP, []]", "onPurchasedProductsFetched[SUBS, []]"),
            calls.filter { it.startsWith("onPurchased") })

        WCommercialSDK.purchase(act, "no_ads")
        idle()
        // Nothing is recorded yet, so the stub ends the flow with USER_CANCELED, which the SDK
        // reports as code 1 with a blank third argument.
        assertEquals("onPurchaseFail[1, USER_CANCELED, ]", calls.last())

        // a purchase the test records while the config holds no licence key: refused
        val json = """{"productId":"no_ads","orderId":"GPA.1","purchaseToken":"tok","purchaseTime":1}"""
        // The next no_ads flow returns this purchase, whose signature was not made with any key in
        // this test.
        BillingClient.recordPurchase(Purchase(json, "c2ln"))
        WCommercialSDK.purchase(act, "no_ads")
        idle()
        assertEquals("onPurchaseFail[6, ERROR, no_ads]", calls.last())

        // signed with the test's own key, now the licence key: SignatureVerifier's algorithm names are hidden
        // (""), so the check finds no algorithm and throws; the purchase does not count
        config.gpConfig.license_key = b64(keys.public.encoded)
        // Signs exactly the JSON bytes that the Purchase keeps as its original JSON.
        val sig = Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(json.toByteArray()); sign() }
        BillingClient.recordPurchase(Purchase(json, b64(sig)))
        WCommercialSDK.purchase(act, "no_ads")
        // The second test shows that verifySignature itself wraps NoSuchAlgorithmException in a
        // RuntimeException; here that exception escapes the posted task and comes out of idle().
        assertTrue(assertThrows(RuntimeException::class.java) { idle() }.cause is NoSuchAlgorithmException)
        // The task threw before finishing, so no_ads is not stored as owned and no success
        // callback ran.
        assertFalse(WCommercialSDK.isNonConsumablePurchased("no_ads"))
        assertFalse(calls.any { it.startsWith("onPurchaseSuccess") })
    }

    @Test
    fun signatureCheckRefusesEmptyInputAndUnreadableSignature() {
        // An empty signature returns false instead of throwing, so this input never reaches the
        // algorithm lookup that throws further down.
        assertFalse(SignatureVerifier.verifySignature(b64(keys.public.encoded), "data", ""))
        // Given a ready PublicKey and a one-character signature, verifyWithKey answers false
        // rather than throwing.
        assertFalse(SignatureVerifier.verifyWithKey(keys.public, "data", "A"))
        // a bad key (InvalidKeySpecException) is never reached: KeyFactory.getInstance("") throws first
        val e = assertThrows(RuntimeException::class.java) { SignatureVerifier.verifySignature("bm90IGEga2V5", "data", "c2ln") }
        assertTrue(e.cause is NoSuchAlgorithmException)
    }
}
