/*
 * Connects one BillingClient at init and fills two lists from Play: productList from
 * product-details queries and purchaseList from owned purchases. Both are appended to per query
 * and stay null until the first result arrives. Details are also cached by id, and purchase needs
 * that cache, so buying works only after the product's details query has returned. New purchases
 * arrive in onPurchasesUpdated. Verified ones are consumed or acknowledged and then reported, and
 * every failure goes through fail, which names the response code.
 */
package purchase

import ad.CommercialSdk
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.bean.ProduceBean
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

// Play purchases of the config's products; a purchase counts only once its signature checks out
// against the config's licence key. Results go to the SDK callback.
object PurchaseManager : PurchasesUpdatedListener {
    var productList: List<ProductInfo>? = null
        private set
    var purchaseList: List<PurchaseInfo>? = null
        private set
    private var gpConfig: GpConfig? = null
    private var client: BillingClient? = null
    /**
     * Keyed by product id; it is filled only inside query, which needs a client, so a non-empty
     * map implies client is set.
     */
    private val details = HashMap<String, ProductDetails>()

    fun init(application: Application, gpConfig: GpConfig?) {
        // Without such a config no client is made and details stays empty, so every purchase fails
        // with ITEM_UNAVAILABLE.
        if (gpConfig == null || !gpConfig.isNeedPurchase) return
        this.gpConfig = gpConfig
        val c = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()
        client = c
        c.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a setup error, or after a disconnect, nothing is queried or retried here, and
                // both lists stay null.
                if (billingResult.responseCode != BillingResponseCode.OK) return
                // Consumable and non-consumable ids share one INAPP query; subscriptions get their
                // own, so the lists fill from two callbacks.
                query(ProductType.INAPP, (gpConfig.consumableIds ?: listOf()) + (gpConfig.nonConsumableIds ?: listOf()))
                query(ProductType.SUBS, gpConfig.subscribeIds ?: listOf())
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun query(type: ProductType, beans: List<ProduceBean>) {
        val c = client ?: return
        val playType = if (type == ProductType.SUBS) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        // An empty id list skips the details query, but owned purchases of that type are still
        // fetched.
        if (beans.isNotEmpty()) {
            val products = beans.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(playType).build()
            }
            c.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { _, list ->
                list.forEach { details[it.productId] = it }
                // The price comes from the config bean, not from Play; for example, coins_100 gets
                // "0.99". first throws if Play returns an id missing from beans.
                productList = (productList ?: listOf()) + list.map { d ->
                    ProductInfo(d.productId, type, d.title, beans.first { it.productId == d.productId }.dollar_price)
                }
            }
        }
        // Only purchases whose signature verifies are kept, and the callback gets this type's
        // verified list even when it is empty.
        c.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(playType).build()) { _, list ->
            val owned = list.filter { verified(it) }.map { info(it) }
            purchaseList = (purchaseList ?: listOf()) + owned
            CommercialSdk.callback?.onPurchasedProductsFetched(type, owned)
        }
    }

    fun purchase(activity: Activity, productId: String) {
        // An id whose details have not arrived fails with ITEM_UNAVAILABLE and the id as the
        // message; no flow is launched.
        val d = details[productId] ?: return fail(BillingResponseCode.ITEM_UNAVAILABLE, productId)
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(d)
        // Only subscriptions carry offer details, and the first offer's token is used; in-app
        // products set no token.
        d.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        // Only a launch error is reported here; what the user then does arrives in
        // onPurchasesUpdated.
        val result = client!!.launchBillingFlow(activity, flow)
        if (result.responseCode != BillingResponseCode.OK) fail(result.responseCode, result.debugMessage)
    }

    fun subscribe(activity: Activity, productId: String) = purchase(activity, productId)

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A user cancel comes through here as well; fail names its code, so 1 becomes
        // USER_CANCELED.
        if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) {
            return fail(billingResult.responseCode, billingResult.debugMessage)
        }
        for (p in purchases) {
            // Pending and other non-purchased states are skipped without any callback.
            if (p.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (!verified(p)) {
                // A purchase that fails verification is reported with ERROR and its product ids
                // joined, for example "coins_100".
                fail(BillingResponseCode.ERROR, p.products.joinToString())
                continue
            }
            val info = info(p)
            // A purchase is consumed when any configured consumable id is among its products;
            // consumed items never enter purchaseList, so isNonConsumablePurchased stays false for
            // them.
            if (gpConfig?.consumableIds?.any { it.productId in p.products } == true) {
                client?.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.purchaseToken).build()) { _, _ -> }
            } else {
                // Only unacknowledged purchases are acknowledged, and the result is ignored.
                if (!p.isAcknowledged) {
                    client?.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.purchaseToken).build()
                    ) {}
                }
                purchaseList = (purchaseList ?: listOf()) + info
            }
            // Success is reported for consumed and kept purchases alike.
            CommercialSdk.callback?.onPurchaseSuccess(info)
        }
    }

    private fun verified(p: Purchase) = SignatureVerifier.verifySignature(gpConfig?.license_key, p.originalJson, p.signature)

    private fun info(p: Purchase) = PurchaseInfo(p.products, p.orderId, p.purchaseToken, p.purchaseTime)

    // the error type is the name of the Play response code
    private fun fail(code: Int, msg: String) {
        // Looks through BillingResponseCode's public constants for the first whose value equals
        // code, so 7 gives ITEM_ALREADY_OWNED; an unknown code gives an empty name.
        val name = BillingResponseCode::class.java.fields.firstOrNull { it.getInt(null) == code }?.name ?: ""
        CommercialSdk.callback?.onPurchaseFail(code, name, msg)
    }

    /**
     * Returns false while purchaseList is null, that is, before the first owned-purchase query
     * returns.
     */
    fun isNonConsumablePurchased(productId: String) = purchaseList?.any { productId in it.productIds } == true

    /**
     * True only when the placement equals the id of a product whose details have come back.
     */
    fun isCached(placement: String) = productList?.any { it.productId == placement } == true

    fun showAdWithPlacement(act: Activity, placement: String) = purchase(act, placement)

    /**
     * If no app handles ACTION_VIEW, startActivity throws before the dismiss is scheduled.
     */
    fun showWebPage(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        CommercialSdk.scheduleDismissLoadingDialog()
    }

    /**
     * Ends the connection but leaves client, details and both lists as they are.
     */
    fun release() {
        client?.endConnection()
    }
}
