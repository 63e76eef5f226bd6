// Stand-in for Tencent's ad-conversion reports, which are not rebuilt: each call writes its name
// and arguments to the Android log under the tag GDTAction.
package com.qq.gdt.action;

public final class ActionUtils {
    public static void onRegister(String method, boolean success) {
        GDTAction.log("onRegister", method, success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.log("onLogin", method, success);
    }

    public static void onCreateRole(String role) {
        GDTAction.log("onCreateRole", role);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.log("onUpdateLevel", level);
    }

    public static void onAddPaymentChannel(String channel, boolean success) {
        GDTAction.log("onAddPaymentChannel", channel, success);
    }

    public static void onQuestFinish(String id, String type, String name, int number, String desc, boolean success) {
        GDTAction.log("onQuestFinish", id, type, name, number, desc, success);
    }

    public static void onCheckout(String type, String name, String id, int number, boolean isVirtualCurrency,
                                  String virtualCurrencyType, String currency, boolean success) {
        GDTAction.log("onCheckout", type, name, id, number, isVirtualCurrency, virtualCurrencyType, currency, success);
    }

    public static void onPurchase(String type, String name, String id, int number, String channel,
                                  String currency, int value, boolean success) {
        GDTAction.log("onPurchase", type, name, id, number, channel, currency, value, success);
    }

    public static void onAddToCart(String type, String name, String id, int number, boolean success) {
        GDTAction.log("onAddToCart", type, name, id, number, success);
    }

    public static void onViewContent(String type, String name, String id) {
        GDTAction.log("onViewContent", type, name, id);
    }

    public static void onShare(String channel, boolean success) {
        GDTAction.log("onShare", channel, success);
    }

    public static void onBindAccount(String method, boolean success) {
        GDTAction.log("onBindAccount", method, success);
    }

    public static void onRateApp(float value) {
        GDTAction.log("onRateApp", value);
    }
}
