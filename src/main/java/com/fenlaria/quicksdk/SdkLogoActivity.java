/*
 * Launch screen that initializes BDGameSDK with release domain and portrait orientation before the
 * game starts. The Airfight activity opens only after init returns 0, so SDKManager's later
 * BDGameSDK calls find the SDK initialized. Any other result shows the SDK's message and closes
 * the app's entry point without starting the game.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlaria.airfight.Airfight;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;

public class SdkLogoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		BDGameSDKSetting setting = new BDGameSDKSetting();
        // 设置您的开发者ID，在百度游戏官网注册后，开发者中心->产品中心->移动游戏获取
        setting.setAppID(0);
        // 设置您的授权码Key，在百度游戏官网注册后，开发者中心->产品中心->移动游戏获取
        setting.setAppKey("YOUR_APP_KEY");
        setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        setting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

        // 初始化
        BDGameSDK.init(this, setting, new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        Intent intent = new Intent(SdkLogoActivity.this, Airfight.class);
						startActivity(intent);						
						// finish removes this screen from the back stack, so pressing Back in the
						// game never returns here.
						finish();
                        break;
                    default:
                        Toast.makeText(SdkLogoActivity.this, resultDesc, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        });
	}

}
