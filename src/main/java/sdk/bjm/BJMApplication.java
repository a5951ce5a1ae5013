/*
 * Application that boots the SDK singleton. In attachBaseContext it reads a JSON config from
 * assets, builds a channel proxy from its channel code, and registers it. In onCreate it decrypts
 * the "params" asset and passes it on with the app and channel codes. Because attachBaseContext
 * runs before onCreate, cpMap and proxy are set there. Each later lifecycle callback forwards to
 * the SDK only when the proxy exists.
 */
package sdk.bjm;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.suzzy.tools.util.PjLog;
import com.garlatra.ycsdk.YCSDK;
import com.garlatra.ycsdk.platform.Proxy;
import com.garlatra.ycsdk.platform.ProxyFactory;
import com.garlatra.ycsdk.platform.data.YCSDKParams;
import com.garlatra.ycsdk.platform.data.YCSDKUserInfo;
import com.garlatra.ycsdk.util.YCLog;
import com.garlatra.ycsdk.util.YCSDKDESUtil;
import com.garlatra.ycsdk.util.YCUtil;
import com.garlatra.ycsdk.util.YCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

public class BJMApplication extends Application {
    private static final String TAG = BJMApplication.class.getSimpleName();

    private YCSDK api = YCSDK.getInstance();

    private Proxy proxy = null;

	//获取打包配置数据;
    private Map<String,String> cpMap = null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// MultiDex is installed before the config and SDK calls below, so classes in secondary dex
		// files can load.
		MultiDex.install(this);

		cpMap = YCUtil.getJsonStringToMap(getAssetsContent(YCode.ConfigFileName.YCSDK_CONFIG));

		// If the config cannot be parsed, proxy stays null and every later lifecycle forward is
		// skipped.
		if(cpMap != null && api != null){
			proxy = ProxyFactory.createProxy(cpMap.get(YCSDKUserInfo.YCSDK_CHANNELCODE), api.getUser(), api.getRole());
			api.applicationAttachBaseContext(this, base, proxy);
			api.setProxy(proxy,cpMap);
			YCLog.d(TAG, "YC_YCSDKApplication attachBaseContext");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(api != null && proxy != null){
			api.applicationOnConfigurationChanged(this, newConfig , proxy);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if(cpMap != null && api != null && proxy != null){
			YCSDKParams params = new YCSDKParams();
			// The SDK params come from the decrypted "params" asset, parsed as JSON into a map.
			params.setParams(YCUtil.getJsonStringToMap(getParams_2()));
			api.applicationOnCreate(this, proxy, params, cpMap.get(YCSDKUserInfo.YCSDK_APPCODE), cpMap.get(YCSDKUserInfo.YCSDK_CHANNELCODE));
			api.setParams(params);
			YCLog.d(TAG, "YC_YCSDKApplication onCreate");
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if(api != null && proxy != null){
			api.applicationOnLowMemory(this, proxy);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if(cpMap != null && api != null && proxy != null){
			api.applicationOnTerminate(this, proxy);
			YCLog.d(TAG, "YC_YCSDKApplication onTerminate");
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if(api != null && proxy != null){
			api.applicationOnTrimMemory(this, level, proxy);
		}
	}

	/**
	 * Reads an asset into one string and drops everything up to and including the first ";". For
	 * example, "abc;{...}" gives "{...}". With no ";", indexOf returns -1 and substring(0) keeps
	 * the whole text.
	 */
	private String getAssetsContent(String filename) {
		String content = "";
		try
		{
			InputStream in = getResources().getAssets().open(filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String all = "";
			String line = "";
			while( (line = reader.readLine()) != null ){
				// Lines are joined without separators, so line breaks in the asset are lost.
				all += line;
			}
			reader.close();
			//去掉配置文件首个";"及其之前的内容
			content = all.substring(all.indexOf(";") +1 , all.length());

		} catch (IOException e) {
			YCLog.e(TAG, "YC_read_assets_error");
		}

		// Both a read failure and an empty asset leave content as "", which is logged and
		// returned.
		if(content.equals("")){
			YCLog.e(TAG, "YC_read_assets_error");
		}
		PjLog.d(content);
		return content;
	}

    /**
     * Sets the DES key, then decrypts the "params" asset's content. Exceptions from either step
     * are printed, and a failed decryption returns "".
     */
    private String getParams_2(){
        String decodeDecryptor = "";

		//读取加密文件，解密;
		YCSDKDESUtil des = new YCSDKDESUtil();

		try {
			des.setKey(YCSDKDESUtil.DES_KEY);
		} catch (InvalidKeyException | InvalidKeySpecException | IOException e) {
			e.printStackTrace();
		}

		try {
			decodeDecryptor= des.decodeDecryptor(des.setContext(
                    getAssetsContent("params")
            ));
		} catch (NoSuchPaddingException | NoSuchAlgorithmException | IOException e) {
			e.printStackTrace();
		}

        return decodeDecryptor;

    }

}
