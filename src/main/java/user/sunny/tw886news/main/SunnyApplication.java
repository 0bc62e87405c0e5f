/*
 * Application-wide setup run at process start. It connects the Parse client using the id, key and
 * server from string resources, and it creates and registers the WeChat API, which getApi then
 * returns.
 */
package user.sunny.tw886news.main;

import android.app.Application;

import com.parse.Parse;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import user.sunny.tw886news.R;

/**
 * 初始化 Parse 与微信 SDK
 */
public class SunnyApplication extends Application {

    private IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Parse 后端
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());

        // 微信
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true);
        // Registered with the same app id the API was created with.
        api.registerApp(getString(R.string.wechat_app_id));
    }

    public IWXAPI getApi() {
        return api;
    }

    /** 特色酒店所在城市 */
    public String getCity() {
        // Read from resources on each call; nothing is cached.
        return getString(R.string.str_city);
    }
}
