/*
 * Initializes third-party SDKs when the application process starts. onCreate first configures
 * Umeng crash and performance logging, then builds a DouYin Open SDK configuration and passes it
 * to DouYinOpenSdk.init.
 */
package app.melteno.gumi

import I2.DouYinOpenSdk

import android.app.Application
import android.content.Context
import android.os.Bundle

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash

import n2.ImageServiceImpl

import o2.NetworkServiceImpl

class GumiApplication : Application() {

    private fun initDouYinSDK(context: Context) {
        val sdkConfig = DouYinOpenSDKConfig.Builder()
            .context(context)
            .clientKey("YOUR_DOUYIN_CLIENT_KEY")
            .networkService(NetworkServiceImpl())
            .imageService(ImageServiceImpl())
            .autoStartTracker(true)
            .build()
        DouYinOpenSdk.init(sdkConfig)
    }

    private fun initUmengAPM() {
        // Every switch in this bundle is set to true, so each listed log collector is enabled.
        val configBundle = Bundle().apply {
            putBoolean("enableJavaLog", true)
            putBoolean("enableNativeLog", true)
            putBoolean("enableANRLog", true)
            putBoolean("enablePaLog", true)
            putBoolean("enableLaunchLog", true)
            putBoolean("enableMemLog", true)
            putBoolean("enableH5PageLog", true)
            putBoolean("enablePowerLog", true)
        }
        UMCrash.initConfig(configBundle)
        UMConfigure.preInit(applicationContext, "YOUR_UMENG_APP_KEY", "Umeng")
    }

    override fun onCreate() {
        // super.onCreate runs first. Umeng setup then comes before DouYin setup, so crash
        // collection is configured before the DouYin SDK initializes.
        super.onCreate()
        initUmengAPM()
        initDouYinSDK(this)
    }
}
