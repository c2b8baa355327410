/*
 * Keeps the base context in a companion field that any code can read but only this class can set.
 * It registers the application with the Umeng Flutter plugin, pre-initializes Umeng and turns on
 * Umeng logging.
 */
package com.galnevex.aes

import android.app.Application
import android.content.Context
import android.util.Log
import com.umeng.commonsdk.UMConfigure
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin

class MyApplication : Application() {


    companion object {
        var context: Context? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        context = baseContext
        Log.i("UMLog", "Application新增的测试Logxxxx")
        UmengCommonSdkPlugin.setContext(this);
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","Umeng")
        UMConfigure.setLogEnabled(true);

    }

}
