/*
 * Bridges the script side of a Cocos2d-x Lua game to the SFOnlineHelper SDK. Public static entry
 * points post their work to the UI thread and call SFOnlineHelper. The listeners build a JSON
 * object with "event" and "result" keys and hand it to CallLua, which runs the global Lua function
 * __onUserEvent on the GL thread. All of this relies on the static currentActivity, which onCreate
 * sets. onCreate also publishes this class's path through packageInfo, resets the init state and
 * starts SDK initialisation. The three volatile fields let a later initSDK call get the result of
 * an init that is already running or finished.
 */
package cn.fennedex.dota;

import android.os.Bundle;
import android.util.Log;

import com.snowfish.cn.ganga.base.IUtils;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import game.packageInfo.packageInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.games.game_2;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class main extends game_2 {

	/**
	 * Set in onCreate and used by every entry point and callback, so none of them may run before
	 * onCreate.
	 */
	private static Cocos2dxActivity currentActivity;
	/**
	 * Values of yijieSDKStatu; kUnStart is its start value.
	 */
	private static int kUnStart = 0;
	private static int kFailed = 1;
	private static int kDoing = 2;
	private static int kSuccess = 3;
	/**
	 * JSON reply of the last successful init, replayed to initSDK calls made after success; null
	 * until then.
	 */
	private static volatile String sdkInitData = null;
	/**
	 * Always one of kUnStart, kFailed, kDoing or kSuccess; volatile because it is written inside
	 * SDK callbacks and read by callers that may be on other threads.
	 */
	private static volatile int  yijieSDKStatu = kUnStart;
	/**
	 * True while a script-side initSDK waits for its reply; cleared whenever that reply is sent,
	 * so each request gets one reply.
	 */
	private static volatile boolean callInitByLua = false;


	/**
	 * The event string is the JSON text that becomes the single argument of __onUserEvent.
	 */
	private static void CallLua(final String event) {
		// Lua calls are always executed on the OpenGL thread.
		currentActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"__onUserEvent", event);
			}
		});
	}

	/**
	 * Starts init without asking for a reply to the script; kUnStart and kFailed both lead to a
	 * new attempt.
	 */
	public static void autoInitSDK() {
		if(yijieSDKStatu == kSuccess || yijieSDKStatu == kDoing){
			return;
		}
		// Marked kDoing before the post, so a second call made before the UI thread runs the first
		// one does not start init twice.
		yijieSDKStatu = kDoing;
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
			initYiJieSDK();
			}
		});
	}

	/**
	 * The flag is set before the status checks, so an init already in progress sees it and replies
	 * when done. Example: onCreate's autoInitSDK leaves the status at kDoing, initSDK then only
	 * sets the flag, and the success callback sends the JSON once and clears the flag.
	 */
	public static void initSDK() {
		callInitByLua = true;
		if(yijieSDKStatu == kSuccess){
			callInitByLua = false;
			CallLua(sdkInitData);
			return;
		}
		if(yijieSDKStatu == kDoing){
			return;
		}
		yijieSDKStatu = kDoing;
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
			initYiJieSDK();
			}
		});



    }

    /**
     * Both callers post this to the UI thread. A flag other than "success" or "fail"
     * (case-insensitive) changes nothing, so the status stays kDoing and later init calls return
     * early.
     */
    private static void initYiJieSDK()
    {
          SFOnlineHelper.onCreate(currentActivity, new SFOnlineInitListener() {
            @Override
            public void onResponse(String flag,String msg) {
				if(flag.equalsIgnoreCase("success")){
					
					Log.d("initSDK","success");
					
					Map<String,Object> dict = new HashMap<String,Object>();
					
					dict.put("event","initSDK");
					dict.put("result","Success");

					// Read from the manifest meta-data; the key is left out of the reply when
					// absent.
					String yijieChannelId = IUtils.getMetaDataString(currentActivity, "com.snowfish.channelid");
					if(yijieChannelId != null){
						dict.put("yijieChannelId", yijieChannelId);
					}
										
					// Yields e.g. {"event":"initSDK","result":"Success","yijieChannelId":"..."};
					// key order follows the HashMap and is unspecified.
					JSONObject jsonObject = new JSONObject(dict);
					Log.d("test",jsonObject.toString());
					
					// Cache and status are set before replying, the cache first, so any initSDK after
					// this point takes the cached path and finds the reply.
					sdkInitData = jsonObject.toString();
					yijieSDKStatu = kSuccess;
					if(callInitByLua){
						callInitByLua = false;
						CallLua(jsonObject.toString()); 
					}
				}else if(flag.equalsIgnoreCase("fail")){
					Log.d("initSDK","failed");
					Log.d("initSDK",msg);
					
					Map<String,Object> dict = new HashMap<String,Object>();
					dict.put("event","initSDK");
					dict.put("result","Failed");
					JSONObject jsonObject = new JSONObject(dict);
					
					// No reply is cached on failure and msg is only logged; kFailed lets the next
					// autoInitSDK or initSDK start again.
					yijieSDKStatu = kFailed;
					if(callInitByLua){
						callInitByLua = false;
						CallLua(jsonObject.toString()); 
					}
				
				}
            }
        });
    }

    /**
     * Arguments go unchanged to SFOnlineHelper.pay on the UI thread; outcomes come back only as
     * script events.
     */
    public static void pay(final int price, final String productName, final int count,
                           final String param, final String notifyUrl) {
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                payForProduct(price, productName, count, param, notifyUrl);
            }
        });
    }
    
     private static void payForProduct(int price, String productName, int count,
                                      String param, String notifyUrl) {
                // Each callback sends its own event: "pay" with Success or Failed, or "onOderNo"
                // carrying the order number under orderNo. Failure text is only logged.
                SFOnlineHelper.pay(currentActivity, price, productName, count, param, notifyUrl, new SFOnlinePayResultListener() {
                    @Override
                    public void onFailed(String result) {
                        Log.d("pay failed", result);
                        
                        Map<String,Object> dict = new HashMap<String,Object>();
                        dict.put("event","pay");
                        dict.put("result","Failed");
                        JSONObject jsonObject = new JSONObject(dict);
                        CallLua(jsonObject.toString()); 
                    }

                    @Override
                    public void onOderNo(String result) {
                        Log.d("onOderNo", result);
                        
                        Map<String,Object> dict = new HashMap<String,Object>();
                        dict.put("event","onOderNo");
                        dict.put("result","Success");
                        dict.put("orderNo", result);   
                        JSONObject jsonObject = new JSONObject(dict);
                        CallLua(jsonObject.toString()); 
                        
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("pay success", result);
                        
                        Map<String,Object> dict = new HashMap<String,Object>();
                        dict.put("event","pay");
                        dict.put("result","Success");
                        JSONObject jsonObject = new JSONObject(dict);
                        CallLua(jsonObject.toString()); 
                    }
                });
            }
    
    /**
     * Does the same as setRoleData: both post setRoleDataByYijie with the same five strings.
     */
    public static  void reportRole(final String id, final String roleName, final String roleLevel,
                            final String zoneId, final String zoneName)
    {
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                setRoleDataByYijie(id, roleName, roleLevel, zoneId, zoneName);
            }
        });
    }
                                   
    /**
     * Posts the key/value pair to SFOnlineHelper.setData on the UI thread; no event is sent back.
     */
    public static  void setData(final String key, final String value)
    {
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
               	setDataByYijie(key,value);
            }
        });
    }
    
    private static  void setDataByYijie(final String key, final String value)
    {
        Log.d("report", "setData");
      	SFOnlineHelper.setData(currentActivity, key, value);
       
    }

    
      public static  void setRoleData(final String id, final String roleName, final String roleLevel,
                            final String zoneId, final String zoneName)
    {
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                setRoleDataByYijie(id, roleName, roleLevel, zoneId, zoneName);
            }
        });
    }
    
    private static  void setRoleDataByYijie(String id ,String roleName,String roleLevel ,String zoneId ,String zoneName)
    {
        Log.d("report", "setRoleData");
      	SFOnlineHelper.setRoleData(currentActivity, id, roleName, roleLevel, zoneId, zoneName);
        
    }


	/**
	 * Each of these three entry points only moves the SDK call onto the UI thread.
	 */
	public static void showExit() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showYiJieExitPage();
			}
		});
	}

	public static void showLogin() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showYiJieLoginUI();
			}
		});
	}

	public static void showLogout() {
		currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				showYiJieLogout();
			}
		});
	}

	/**
	 * All three exit outcomes use event "exitPage", with result NotSupported, Success or Failed;
	 * this code only sends the event and does not close the activity.
	 */
	private static void showYiJieExitPage() {
		SFOnlineHelper.exit(currentActivity, new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				Map<String,Object> dict = new HashMap<String,Object>();
				dict.put("event","exitPage");
				dict.put("result","NotSupported");
				JSONObject jsonObject = new JSONObject(dict);
				CallLua(jsonObject.toString()); 
			}

			@Override
			public void onSDKExit(boolean success) {
				if (success) {
					Map<String,Object> dict = new HashMap<String,Object>();
					dict.put("event","exitPage");
					dict.put("result","Success");
					JSONObject jsonObject = new JSONObject(dict);
					CallLua(jsonObject.toString()); 
				} else {
					Map<String,Object> dict = new HashMap<String,Object>();
					dict.put("event","exitPage");
					dict.put("result","Failed");
					JSONObject jsonObject = new JSONObject(dict);
					CallLua(jsonObject.toString()); 
				}
			}
		});
	}

	/**
	 * The listener is registered again on every showLogin, before login is called, so it is in
	 * place for that login's callbacks.
	 */
	private static void showYiJieLoginUI() {
		SFOnlineHelper.setLoginListener(currentActivity,
				new SFOnlineLoginListener() {

					@Override
					public void onLoginFailed(String reason, Object customParams) {
						Log.d("login failed", reason);
						
						Map<String,Object> dict = new HashMap<String,Object>();
						dict.put("event","login");
						dict.put("result","Failed");
						JSONObject jsonObject = new JSONObject(dict);
						CallLua(jsonObject.toString()); 
					}

					@Override
					public void onLoginSuccess(SFOnlineUser user, Object customParams) {
						Log.d("login success", user.getUserName());
						Map<String,Object> dict = new HashMap<String,Object>();
						dict.put("event","login");
						dict.put("result","Success");   
						
			            String appIdStr = user.getProductCode();
			            String channelIdStr = user.getChannelId();
			            String userIdStr = user.getChannelUserId();
			            String accessToken = user.getToken();
						
						dict.put("appId", appIdStr);
						dict.put("channelId", channelIdStr);
						dict.put("userId", userIdStr);
						dict.put("token", accessToken);
						
						JSONObject jsonObject = new JSONObject(dict);
						
						CallLua(jsonObject.toString()); 
						
						
					}

					@Override
					public void onLogout(Object customParams) {
						Log.d("onLogout",customParams.toString());
						
						Map<String,Object> dict = new HashMap<String,Object>();
						dict.put("event","logout");
						dict.put("result","Success");
						JSONObject jsonObject = new JSONObject(dict);
						CallLua(jsonObject.toString());
					}

				});
		SFOnlineHelper.login(currentActivity, "Login");
	}

	/**
	 * Sends no event itself; the script's "logout" event comes from onLogout of the listener
	 * registered in showYiJieLoginUI.
	 */
	private static void showYiJieLogout() {
		SFOnlineHelper.logout(currentActivity, "LoginOut");
	}



	// Lowercase alias of showExit.
	public static void showexit() {
		showExit();

	}
    /**
     * The packageInfo entries are later returned as one GetPackageConfig event; AndroidMethodPath
     * is this class's slash-separated name.
     */
    protected void onCreate(Bundle savedInstanceState) {
    	
    	packageInfo.SetValue("result","Success");
    	packageInfo.SetValue("event","GetPackageConfig");
    	
    	packageInfo.SetValue("PackageConfigName","yijie");
		packageInfo.SetValue("AndroidMethodPath", "cn/fennedex/dota/main");
		
    	super.onCreate(savedInstanceState);   
        currentActivity = this;
        packageInfo.setCurrentActivity(currentActivity);
        
        // Static fields outlive a destroyed activity; without this reset a new instance could see
        // kSuccess and never run SFOnlineHelper.onCreate for itself.
        yijieSDKStatu = kUnStart;
		sdkInitData = null;
		callInitByLua = false;
		autoInitSDK();
    }
    
    /**
     * Each lifecycle override calls super first and then passes this activity to the
     * SFOnlineHelper method of the same name.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        SFOnlineHelper.onDestroy(main.this);
    }

    @Override
    public void onPause(){
        super.onPause();
        SFOnlineHelper.onPause(main.this);
    }

    @Override
    public void onRestart(){
        super.onRestart();
        SFOnlineHelper.onRestart(main.this);
    }

    @Override
    public void onResume(){
        super.onResume();
        SFOnlineHelper.onResume(main.this);
    }

    @Override
    public void onStop(){
        super.onStop();
        SFOnlineHelper.onStop(main.this);
    }
    
    
    

}
