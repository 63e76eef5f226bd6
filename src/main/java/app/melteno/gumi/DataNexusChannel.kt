/*
 * Bridges Flutter method calls to the GDT action SDK. onMethodCall switches on the method name,
 * reads typed arguments from the call, and forwards them to GDTAction or ActionUtils, then replies
 * with success(null). Missing arguments mostly fall back to defaults: an empty string, 0, false,
 * true or CNY. A missing actionType or userId is instead answered with an INVALID_ARGS error, and
 * nothing is forwarded. The class keeps no state beyond the Context used by init, and the handler
 * itself does not check that init ran before the other calls.
 */
package app.melteno.gumi

import android.content.Context

import com.qq.gdt.action.ActionUtils
import com.qq.gdt.action.GDTAction

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

/** 数据平台 Method Channel，通道名 com.datanexus/gdt_action */
class DataNexusChannel(private val context: Context) : MethodChannel.MethodCallHandler {

    /**
     * Each branch replies through result exactly once: with success(null), error or
     * notImplemented. The early returns after error stop the branch from also calling success.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                // A missing userActionSetId or appSecretKey becomes an empty string and is still
                // passed to init rather than rejected.
                val userActionSetId = call.argument<String>("userActionSetId") ?: ""
                val appSecretKey = call.argument<String>("appSecretKey") ?: ""
                // Whether channelId is present picks the init overload. When it is given, the
                // five-argument form is called with null in the fourth position. When it is
                // absent, the three-argument form is called.
                val channelId = call.argument<String>("channelId")
                if (channelId != null) {
                    GDTAction.init(context, userActionSetId, appSecretKey, null, channelId)
                } else {
                    GDTAction.init(context, userActionSetId, appSecretKey)
                }
                result.success(null)
            }
            "start" -> {
                GDTAction.start()
                result.success(null)
            }
            "logAction" -> {
                val actionType = call.argument<String>("actionType")
                // Unlike the report branches, a missing actionType is treated as an error instead
                // of being given a default.
                if (actionType == null) {
                    result.error("INVALID_ARGS", "actionType 不能为空", null)
                    return
                }
                // actionParam arrives as a map and is wrapped in a JSONObject for logAction.
                // Without it, the single-argument logAction is called.
                val actionParam = call.argument<Map<String, Any?>>("actionParam")
                if (actionParam != null) {
                    GDTAction.logAction(actionType, JSONObject(actionParam))
                } else {
                    GDTAction.logAction(actionType)
                }
                result.success(null)
            }
            "setUserUniqueId" -> {
                val userId = call.argument<String>("userId")
                // The same rule as actionType applies here: a null userId is rejected rather than
                // defaulted.
                if (userId == null) {
                    result.error("INVALID_ARGS", "userId 不能为空", null)
                    return
                }
                GDTAction.setUserUniqueId(userId)
                result.success(null)
            }
            "setAnidEnable" -> {
                // A missing enable flag turns the feature on. This is the opposite of the success
                // flags below, which default to false.
                val enable = call.argument<Boolean>("enable") ?: true
                GDTAction.setAnidEnable(enable)
                result.success(null)
            }
            "setAutoStartEnable" -> {
                val enable = call.argument<Boolean>("enable") ?: true
                GDTAction.setAutoStartEnable(enable)
                result.success(null)
            }
            "reportRegister" -> {
                // The report branches never reject input and fill every missing field with a
                // default. For example, a call with no arguments reaches onRegister("", false).
                val method = call.argument<String>("method") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onRegister(method, success)
                result.success(null)
            }
            "reportLogin" -> {
                val method = call.argument<String>("method") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onLogin(method, success)
                result.success(null)
            }
            "reportCreateRole" -> {
                val role = call.argument<String>("role") ?: ""
                ActionUtils.onCreateRole(role)
                result.success(null)
            }
            "reportUpdateLevel" -> {
                // A missing level is reported as 0.
                val level = call.argument<Int>("level") ?: 0
                ActionUtils.onUpdateLevel(level)
                result.success(null)
            }
            "reportAddPaymentChannel" -> {
                val channel = call.argument<String>("channel") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onAddPaymentChannel(channel, success)
                result.success(null)
            }
            "reportQuestFinish" -> {
                val id = call.argument<String>("id") ?: ""
                val type = call.argument<String>("type") ?: ""
                val name = call.argument<String>("name") ?: ""
                // Every missing field is defaulted one by one, so an empty argument map reports
                // onQuestFinish("", "", "", 0, "", false).
                val number = call.argument<Int>("number") ?: 0
                val desc = call.argument<String>("desc") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onQuestFinish(id, type, name, number, desc, success)
                result.success(null)
            }
            "reportCheckout" -> {
                val type = call.argument<String>("type") ?: ""
                val name = call.argument<String>("name") ?: ""
                val id = call.argument<String>("id") ?: ""
                val number = call.argument<Int>("number") ?: 0
                val isVirtual = call.argument<Boolean>("isVirtualCurrency") ?: false
                val vType = call.argument<String>("virtualCurrencyType") ?: ""
                // currency defaults to CNY, unlike the other string fields, which default to
                // empty.
                val currency = call.argument<String>("currency") ?: "CNY"
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onCheckout(type, name, id, number, isVirtual, vType, currency, success)
                result.success(null)
            }
            "reportPurchase" -> {
                val type = call.argument<String>("type") ?: ""
                val name = call.argument<String>("name") ?: ""
                val id = call.argument<String>("id") ?: ""
                val number = call.argument<Int>("number") ?: 0
                val channel = call.argument<String>("channel") ?: ""
                val currency = call.argument<String>("currency") ?: "CNY"
                // value is read as an Int here, while reportRateApp reads its value as a Double.
                val value = call.argument<Int>("value") ?: 0
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onPurchase(type, name, id, number, channel, currency, value, success)
                result.success(null)
            }
            "reportAddToCart" -> {
                val type = call.argument<String>("type") ?: ""
                val name = call.argument<String>("name") ?: ""
                val id = call.argument<String>("id") ?: ""
                val number = call.argument<Int>("number") ?: 0
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onAddToCart(type, name, id, number, success)
                result.success(null)
            }
            "reportViewContent" -> {
                val type = call.argument<String>("type") ?: ""
                val name = call.argument<String>("name") ?: ""
                val id = call.argument<String>("id") ?: ""
                ActionUtils.onViewContent(type, name, id)
                result.success(null)
            }
            "reportShare" -> {
                val channel = call.argument<String>("channel") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onShare(channel, success)
                result.success(null)
            }
            "reportBindAccount" -> {
                val method = call.argument<String>("method") ?: ""
                val success = call.argument<Boolean>("success") ?: false
                ActionUtils.onBindAccount(method, success)
                result.success(null)
            }
            "reportRateApp" -> {
                // The rating is read as a Double and narrowed with toFloat for onRateApp. For
                // example, 4.5 becomes 4.5f, and a missing value becomes 0f.
                val value = call.argument<Double>("value") ?: 0.0
                ActionUtils.onRateApp(value.toFloat())
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Holds the channel string under which this handler is registered. The Dart side must use the
     * same string for its calls to reach onMethodCall.
     */
    companion object {
        const val CHANNEL_NAME = "com.datanexus/gdt_action"
    }
}
