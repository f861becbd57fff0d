/*
 * Exposes ad placements to the app's JavaScript layer as jsmethod_ entry points of a UZModule:
 * banner, pre-roll video, splash, interstitial, native list, two-column grid, content feed page
 * and reward video. Most entry points build a Config from their UZModuleContext, place a container
 * view at the configured x, y, w and h, and pass it with the ad id to an ad SDK object. Each SDK
 * listener reports events back through callback as a JSON object holding one integer code, and the
 * meaning of each code differs per ad kind. The banner, native and grid views are kept in fields,
 * so a repeated show call removes the previous view first and a close call can take it down. The
 * feed page lives in mRootRelativeLayout and mWebView, and close() tears it down.
 */
package com.dorrobex.baiduAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.CpuInfoManager;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.baidu.mobads.interfaces.IXAdContext;
import com.baidu.mobads.interfaces.IXAdManager;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BaiduAdModule extends UZModule
{
	// 加载插屏广告
	InterstitialAd interAd;
	// 加载激励广告
	RewardVideoAd mRewardVideoAd;
	private IXAdManager mBaiduAdManager = null;
	private IXAdContext mBaiduAdContext = null;

	/**
	 * Container for the native ad. showNativeAd replaces it on every call, and fetchAd fills it
	 * once the ad loads.
	 */
	private RelativeLayout parentView = null;

    /**
     * The ad SDK is initialised with the module's context each time the module is constructed,
     * before any jsmethod_ runs.
     */
    public BaiduAdModule(UZWebView webView)
    {
        super(webView);
        // 对Mobads进行初始化，适用于含有后台SDK不同模块的情况，类似initMobads
 		BaiduManager.init(context());
    }

    /**
     * Current banner view. At most one is kept, because showAd removes the old one before creating
     * a new one.
     */
    private AdView mAdView;
    /**
     * Current grid ad view, managed the same way as mAdView by showChuileiAd and closeChuileiAd.
     */
    private GridView chuileiGrid;

    /**
     * Banner codes sent to JS: 0 ready, 1 shown, 2 failed, 3 clicked, 4 closed. onAdSwitch sends
     * nothing.
     */
    public void jsmethod_showAd(final UZModuleContext uzContext)
    {
    	//如果adview不为空，移除
        if(mAdView != null){
        	// Removing the view and clearing the field first keeps a second call from stacking two
        	// banners in the window.
        	removeViewFromCurWindow(mAdView);
        	mAdView = null;
        }
        
        final Config config = new Config(uzContext);
        
        // The banner is created from config.adId alone. Its size comes only from the layout params
        // below.
        mAdView = new AdView(context(), config.adId);
        
        // Opaque dark grey fills the banner area while no creative has rendered yet.
        mAdView.setBackgroundColor(0xFF444444);
        // w, h, x and y are used here as given, with no dip-to-pixel conversion, unlike fetchAd
        // and the feed page.
        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(config.w, config.h);
        adLp.leftMargin = config.x;
        adLp.topMargin = config.y;
        adLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The listener captures uzContext, so every event for this banner reports to the call that
        // created it.
        mAdView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
            	callback(uzContext, 0);
            }

            public void onAdShow(JSONObject info) {
                callback(uzContext, 1);
            }

            public void onAdClick(JSONObject info) {
                callback(uzContext, 3);
            }

            public void onAdFailed(String reason) {
            	Log.i("asher", "bannerAd err - " + reason);
            	callback(uzContext, 2);
            }

            public void onAdSwitch() {
            }

            public void onAdClose(JSONObject info) {
            	callback(uzContext, 4);
            }
        });

        insertViewToCurWindow(mAdView, adLp, config.fixedOn, config.fixed);
    }
    
    //用户回调
    public void callback(UZModuleContext mCallBackCxt, int code)
	{
		// A JSONException cannot realistically occur for a fixed key and an int, so the catch only
		// logs, and success is still sent with the code.
		JSONObject ret = new JSONObject();
		try
		{
			ret.put("code", code);
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
		// The same context is used for many events per ad, for example ready and then shown and
		// then clicked, so each event is sent as a separate success result.
		mCallBackCxt.success(ret, false);
	}
    
    /**
     * Takes the banner off the window but leaves mAdView set. The next showAd still removes it and
     * clears the field.
     */
    public void jsmethod_closeAd(UZModuleContext uzContext){
    	if (mAdView != null) {
	        removeViewFromCurWindow(mAdView);
    	}
    }

	/**
	 * Pre-roll codes: 0 loaded, 1 first frame or image shown, 2 request or playback error, 3
	 * clicked, 4 playback finished.
	 */
	public void jsmethod_showPrerollAd(final UZModuleContext uzContext){
		final Config config = new Config(uzContext);

		RelativeLayout baseView = new RelativeLayout(context());
        RelativeLayout.LayoutParams baseViewParam = new RelativeLayout.LayoutParams(config.w,config.h);
        baseViewParam.leftMargin = config.x ;
        baseViewParam.topMargin = config.y ;
        // Unlike the other placements, the container is inserted without fixedOn or fixed, so it
        // uses insertViewToCurWindow's two-argument form.
        insertViewToCurWindow(baseView, baseViewParam);
		
        // The video SDK renders into baseView, which must already be in the window so the player
        // has a parent to size against.
        PatchVideoNative mPrerollView = new PatchVideoNative(context(), config.adId, baseView,      //使用RelativeLayout承载视频链接
                new PatchVideoNative.IPatchVideoNativeListener() { //实现PatchVideoListener接口
                    @Override
                    public void onAdLoad(String message) {         //广告网络请求成功
                        Log.i("baiduAd", "onAdLoad,广告请求成功");
                        //返回给回调 CODE = 0
                        callback(uzContext, 0);
                    }

                    @Override
                    public void onAdFailed(NativeErrorCode reason) {    //广告网络请求失败
                        Log.i("baiduAd", "onAdFailed,广告请求失败--" + reason.name());  
                        //返回给异常回调 CODE = 2
                        callback(uzContext, 2);
                    }



                    @Override
                    public void playCompletion() {    //视频播放完成
                        //返回给回调 CODE = 4
                        callback(uzContext, 4);
                        Log.i("baiduAd", "playCompletion,视频播放完成");
                    }

                    @Override
                    public void playError() {         //视频播放错误
                        //返回给异常回调 CODE = 2
                        callback(uzContext, 2);
                        Log.i("baiduAd", "playError,视频播放错误");
                    }

                    @Override
                    public void onAdShow() {          //视频第一帧展示
                        Log.i("baiduAd", "onAdShow,视频第一帧展示，或者图片渲染成功展示");
                        //返回给回调 CODE = 1
                        callback(uzContext, 1);
                    }

                    @Override
                    public void onAdClick() {         //广告被点击
                        Log.i("baiduAd", "onAdClick,被点击");
                        //返回给回调 CODE = 3
                        callback(uzContext, 3);
                    }

                });

        // The request carries the raw config size and the same download confirm policy value, 1,
        // that fetchAd uses.
        RequestParameters requestParameters = new RequestParameters.Builder().setWidth(config.w)
                .setHeight(config.h).downloadAppConfirmPolicy(1)
                .build();

        mPrerollView.requestAd(requestParameters);        //请求广告
    }
	
    /**
     * Splash codes: 1 presented, 2 failed, 3 clicked, 4 dismissed. No code 0 is ever sent.
     */
    public void jsmethod_showSplashAd(UZModuleContext uzContext){
		final Config config = new Config(uzContext);
		
		
		RelativeLayout baseView = new RelativeLayout(context());
        RelativeLayout.LayoutParams baseViewParams = new RelativeLayout.LayoutParams(config.w, config.h);
        baseViewParams.leftMargin = config.x;
        baseViewParams.topMargin = config.y;
        insertViewToCurWindow(baseView, baseViewParams, config.fixedOn, config.fixed);
		
		// The SplashAd is not stored. It starts loading into baseView on construction, with the
		// trailing true passed to the SDK as given.
		new SplashAd(context(), baseView, new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                //返回给回调 CODE = 4
                callback(uzContext, 4);
            }
            @Override
            public void onAdFailed(String reason) {
                //返回给异常回调 CODE = 2
                callback(uzContext, 2);
            }
            @Override
            public void onAdPresent() {
                //返回给回调 CODE = 1
                callback(uzContext, 1);
            }
            @Override
            public void onAdClick() {
                //返回给回调 CODE = 3
                callback(uzContext, 3);
            }
        }, config.adId, true);
		
	}
	
	/**
	 * Interstitial codes use their own scale: 2 ready, 3 presented, 4 failed, 5 clicked, 6
	 * dismissed. context() must be an Activity, because onAdReady casts it.
	 */
	public void jsmethod_showInterstitialAd(final UZModuleContext uzContext) {
		final Config config = new Config(uzContext);
		Log.i("showInterstitialAd", "adid -- " + config.adId);
		interAd = new InterstitialAd(context(), config.adId);
		interAd.setListener(new InterstitialAdListener(){

			@Override
			public void onAdClick(InterstitialAd ad) {
				Log.i("showInterstitialAd", "onAdClick -- " );
				//返回给回调 CODE = 5
				callback(uzContext, 5);
			}

			@Override
			public void onAdDismissed() {
				Log.i("showInterstitialAd", "onAdDismissed -- " );
				//返回给回调 CODE = 6
				callback(uzContext, 6);
			}

			@Override
			public void onAdFailed(String reason) {
				Log.i("showInterstitialAd", "onAdFailed -- " );
				//返回给异常回调 CODE = 4
				callback(uzContext, 4);
			}

			@Override
			public void onAdPresent() {
				Log.i("showInterstitialAd", "onAdPresent -- " );
				//返回给回调 CODE = 3
				callback(uzContext, 3);
			}

			@Override
			public void onAdReady() {
				Log.i("showInterstitialAd", "onAdReady -- " );
				//返回给回调 CODE = 2
				callback(uzContext, 2);
				
			   // The ad is shown as soon as it is ready, so JS gets code 2 and then, once the SDK
			   // presents it, code 3, with no separate show call.
			   interAd.showAd((Activity)context());
			}

		});
		// loadAd runs now and again after 1000 ms on the UI thread. Each load that becomes ready
		// triggers onAdReady, which sends 2 and shows the ad.
		interAd.loadAd();
		//1秒后再次加载
		runOnUiThreadDelay(new Runnable() {

			@Override
			public void run() {
				interAd.loadAd();
			}
		} , 1000);
		
	}
	
	//原生广告代码
	  public void fetchAd(final UZModuleContext uzContext, final Activity activity, final String adPlaceId,
	            final ViewGroup viewGroup , final Config config) {
	        // Native ad codes: 0 loaded, 1 failed, 2 list item clicked. Views are added to
	        // viewGroup, which is the parentView created by showNativeAd.
	        final BaiduNative baidu = new BaiduNative(activity, adPlaceId,
	                new BaiduNative.BaiduNativeNetworkListener() {

	                    @Override
	                    public void onNativeFail(NativeErrorCode errorCode) {
	                    	callback(uzContext, 1);
	                    }

	                    @Override
	                    public void onNativeLoad(final List<NativeResponse> responses) {
	                    	//返回给回调 CODE = 0
	                    	callback(uzContext, 0);
	                    	// Code 0 is sent before this check, so JS sees loaded even when the
	                    	// list is null or empty and nothing is shown.
	                    	if(responses == null || responses.size()<=0){
	                    		return;
	                    	}
	                    	
	                    	// With type "html", only the first response is used, and only if its
	                    	// material is HTML. Any other material type adds nothing.
	                    	if("html".equals(config.type)){
	                    		 final NativeResponse mNrAd = responses.get(0);
			                    	if (mNrAd.getMaterialType() == NativeResponse.MaterialType.HTML) {
			                            // The load callback may arrive off the main thread, so
			                            // adding views is posted to the main looper.
			                            new Handler(Looper.getMainLooper()).post(new Runnable() {
			                                @Override
			                                public void run() {
			                                    WebView webView = mNrAd.getWebView();
			                                    viewGroup.addView(webView);
			                                }
			                            });
			                        }
	                    	}else{
	                    		new Handler(Looper.getMainLooper()).post(new Runnable() {
	                                @Override
	                                public void run() {
	                                    // Every other type shows all responses as rows of a
	                                    // ListView built through ListAdapter.
	                                    ListView adList = new ListView(context());
	                                    adList.setCacheColorHint(0xffffffff);
	                                    ListAdapter adapter = new ListAdapter(context(),responses);
	                                    adList.setAdapter(adapter);
	                                    adList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position, long id) {
												// position indexes responses directly, which holds
												// because the adapter is built from the same list.
												// handleClick lets the SDK record and act on the
												// click.
												NativeResponse nrAd = responses.get(position);
												nrAd.handleClick(view);
												callback(uzContext, 2);
											}

										});
	                                    
	                                    viewGroup.addView(adList);
	                                }
	                            });
	                    	}
	                    }
	                });

	        // The size here is converted from dip to pixels, whereas the container was laid out
	        // with the raw config values.
	        RequestParameters requestParameters = new RequestParameters.Builder()
	                .setWidth(UZUtility.dipToPix(config.w))
	                .setHeight(UZUtility.dipToPix(config.h))
	                .downloadAppConfirmPolicy(1)
	                .build();

	        baidu.makeRequest(requestParameters); //发起广告网络请求
	    }
	  
	  /**
	   * Only one native container exists at a time. The old one is removed before a new one is
	   * inserted and filled by fetchAd.
	   */
	  public void jsmethod_showNativeAd(final UZModuleContext uzContext) {
	        if(parentView != null){
	        	removeViewFromCurWindow(parentView);
	        	parentView = null;
	        }
	        
	        final Config config = new Config(uzContext);
	        parentView = new RelativeLayout(context());
	        
	        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(config.w, config.h);
	        adLp.leftMargin = config.x;
	        adLp.topMargin = config.y;
	        // Marking the container clickable keeps touches on its empty area from reaching the
	        // views beneath it.
	        parentView.setClickable(true);
	        insertViewToCurWindow(parentView, adLp, config.fixedOn, config.fixed);
	        // The cast requires context() to be an Activity, because BaiduNative is given an
	        // Activity.
	        fetchAd(uzContext, (Activity)context(), config.adId, parentView, config);
	    }
	  
	  public void jsmethod_closeNativeAd(UZModuleContext uzContext){
	    	if (parentView != null) {
		        removeViewFromCurWindow(parentView);
	    	}
	    }
	  
	  /**
	   * Same replace-then-insert pattern as showAd, but the responses fill a two-column GridView.
	   */
	  public void jsmethod_showChuileiAd(final UZModuleContext uzContext){
		  if(chuileiGrid != null){
			  removeViewFromCurWindow(chuileiGrid);
			  chuileiGrid = null;
		  }
		  
		  final Config config = new Config(uzContext);
		  chuileiGrid = new GridView(context());
		  chuileiGrid.setNumColumns(2);
		  RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(config.w, config.h);
		  adLp.leftMargin = config.x;
		  adLp.topMargin = config.y;
		  insertViewToCurWindow(chuileiGrid, adLp, config.fixedOn, config.fixed);
		  // The listener uses this local copy, so a later call that replaces chuileiGrid cannot
		  // make an older response fill the newer grid.
		  final GridView grid = chuileiGrid;
		  // Codes as the native ad's: 0 loaded, 1 failed, 2 cell clicked.
		  new BaiduNative((Activity)context(), config.adId, new BaiduNative.BaiduNativeNetworkListener() {
			  @Override
			  public void onNativeFail(NativeErrorCode errorCode) {
				  callback(uzContext, 1);
			  }

			  @Override
			  public void onNativeLoad(final List<NativeResponse> responses) {
				  callback(uzContext, 0);
				  // ListAdapter is built from the full responses list, and clicks index that same
				  // list by position.
				  grid.setAdapter(new ListAdapter(context(), responses));
				  grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					  @Override
					  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						  responses.get(position).handleClick(view);
						  callback(uzContext, 2);
					  }
				  });
			  }
		  }).makeRequest(new RequestParameters.Builder().setWidth(config.w).setHeight(config.h).build());
	  }
	  
	  /**
	   * Removes the grid and leaves chuileiGrid set. The next showChuileiAd removes it again and
	   * clears the field.
	   */
	  public void jsmethod_closeChuileiAd(UZModuleContext uzContext){
	    	if (chuileiGrid != null) {
		        removeViewFromCurWindow(chuileiGrid);
	    	}
	    }
	  
	  //----------------------------------------------------
	  //cpu信息流
	  private WebView mWebView;
	  /**
	   * Root of the feed page overlay, attached to the decor view. It is null whenever no feed
	   * page is open, which close() uses as its guard.
	   */
	  private RelativeLayout mRootRelativeLayout;
	  
	    /**
	     * 创建WEBView视图
	     */
	    @SuppressLint("SetJavaScriptEnabled")
		private void initWebView() {
	        // A fresh WebView is built for each feed page. JavaScript and DOM storage are turned
	        // on for the feed content.
	        this.mWebView = new WebView(context());
	        this.mWebView.setVerticalScrollBarEnabled(false);
	        this.mWebView.setHorizontalScrollBarEnabled(false);
	        WebSettings s = this.mWebView.getSettings();
	        s.setJavaScriptEnabled(true);
	        s.setDomStorageEnabled(true);

	        mWebView.setWebViewClient(new WebViewClient(){
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // Loading the URL in the same view and returning true keeps every link inside
	                // this WebView instead of handing it to another app.
	                view.loadUrl(url);
	                return true;
	            }
	        });
	    }

	    /**
	     * 布局webview
	     */
	    private void handleWebViewLayout(final String url , final Config config) {
	        // close() runs first, so opening a feed page always drops the previous overlay and its
	        // WebView before the fields are reassigned.
	        close();//移除上一个信息流广告
	        initWebView();//初始化web视图
	        // The root layout goes straight onto the window's decor view, so it sits above the
	        // page content and leaves only through close(), which the next feed page calls too.
	        ViewGroup totalView = (ViewGroup) ((Activity)context()).getWindow().getDecorView();
	        mRootRelativeLayout = new RelativeLayout(context());
	        totalView.addView(mRootRelativeLayout, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

	        // Here all four config values are converted from dip to pixels. For example, w 300 on
	        // a density of 2 gives 600 px.
	        RelativeLayout.LayoutParams mAdParams = new RelativeLayout.LayoutParams(UZUtility.dipToPix(config.w), UZUtility.dipToPix(config.h));
	        mAdParams.topMargin = UZUtility.dipToPix(config.y);
	        mAdParams.leftMargin = UZUtility.dipToPix(config.x);
	        mRootRelativeLayout.addView(this.mWebView, mAdParams);//展示信息流广告
	        mWebView.loadUrl(url);
	        //设置关闭按钮
	        Button closeBtn = new Button(context());
	        // The close icon is looked up by its resource name, close_icon, in the app package.
	        int close_icon_id = UZResourcesIDFinder.getResDrawableID("close_icon");
	        closeBtn.setBackgroundResource(close_icon_id);
	        int size = UZUtility.dipToPix( 30 );
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,size);
	        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        // The overlay sits on the decor view and starts under the status bar, so the button is
	        // pushed down by the status bar height to stay tappable.
	        params.topMargin = getStatusBarHeight();
	        closeBtn.setLayoutParams(params);
	        mRootRelativeLayout.addView(closeBtn);
	        // Tapping the button runs the same teardown as jsmethod_closeCpuInfoAd.
	        closeBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                close();
	            }
	        });
	    }

	    /**
	     * 获取顶部状态栏高度
	     * 只有当前布局有效，否则可能得不到准确值
	     */
	    private int getStatusBarHeight() {
	        // The visible display frame's top edge is where the window content begins below the
	        // status bar. It reads 0 until the window has been laid out.
	        Rect r = new Rect();
	        ((Activity)context()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
	        return r.top;
	    }
	    
	    /**
	     * A second call does nothing, because mRootRelativeLayout is cleared at the end of the
	     * first call.
	     */
	    private void close() {
	        if (mRootRelativeLayout == null) {
	            return;
	        }
	        ViewGroup totalView = (ViewGroup) ((Activity)context()).getWindow().getDecorView();

	        // The root is detached from the window before its children are cleared and the WebView
	        // destroyed, so a destroyed view is never left on screen.
	        totalView.removeView(mRootRelativeLayout);//移除信息流广告
	        mRootRelativeLayout.removeAllViews();//移除关闭按钮
	        mWebView.destroy();
	        mRootRelativeLayout = null;
	    }
	
    /**
     * Feed page flow: the SDK turns the ad id and channel into a page URL, and onUrl hands it to
     * handleWebViewLayout. No codes are sent to JS.
     */
    public void jsmethod_showCpuInfoAd(UZModuleContext uzContext) {
		final Config config = new Config(uzContext);
		// channelId must parse as an int. Any other text throws NumberFormatException here, before
		// any request is made.
		CpuInfoManager.getCpuInfoUrl(context(), config.adId, Integer.parseInt(config.channelId), new CpuInfoManager.UrlListener() {
	        @Override
	        public void onUrl(final String url) {
	           handleWebViewLayout(url,config);
	        }
	   });
	}
    
    /**
     * Safe to call with nothing open, because close() returns early when no overlay exists.
     */
    public void jsmethod_closeCpuInfoAd(UZModuleContext uzContext) {
		close();
	}
    
    
    /**
     * Fetches and decodes an image with a blocking HTTP request. It returns null if the URL is
     * malformed, the request fails, or the data does not decode.
     */
    public Bitmap getBitmap(String url) {
        Bitmap mBitmap = null;

        try {
            URL mUrl = new URL(url);
            HttpURLConnection mConn = (HttpURLConnection) mUrl.openConnection();
            // try-with-resources closes the stream first, and then the finally block disconnects,
            // on both success and failure.
            try (InputStream mStream = mConn.getInputStream()) {
                mBitmap = BitmapFactory.decodeStream(mStream);
            } finally {
                mConn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Reward video codes: 0 downloaded, 1 shown, 2 ad or download failed, 3 playback complete, 4
     * clicked, 5 closed with the played fraction discarded.
     */
    public void jsmethod_showRewardVideo(final UZModuleContext uzModuleContext) {
	        // Only adId is read, straight from the context. No Config or container view is
	        // involved, because the SDK shows the video itself.
	        final String adIdString = uzModuleContext.optString("adId");
	        mRewardVideoAd = new RewardVideoAd(context(), adIdString, new RewardVideoAd.RewardVideoAdListener() {

	            @Override
	            public void onAdShow() {
	                //通过callback函数将状态码返回给JS
	            	callback(uzModuleContext, 1);
	            }

	            @Override
	            public void onAdFailed(String reason) {
	            	callback(uzModuleContext, 2);
	            }

	            @Override
	            public void onAdClick() {
	            	callback(uzModuleContext, 4);
	            }

	            @Override
	            public void onVideoDownloadSuccess() {
	            	callback(uzModuleContext, 0);
	                // mRewardVideoAd may already hold a newer ad if JS called again. The one in
	                // the field at that moment is the one shown.
	                if(mRewardVideoAd != null){
	                    mRewardVideoAd.show();
	                }
	            }

	            @Override
	            public void playCompletion() {
	            	callback(uzModuleContext, 3);
	            }

	            @Override
	            public void onVideoDownloadFailed() {
	            	callback(uzModuleContext, 2);
	            }

	            @Override
	            public void onAdClose(float playScale) {
	            	callback(uzModuleContext, 5);
	            }

	        }, false);
	        // load starts the download. Showing waits for onVideoDownloadSuccess, so JS receives 0
	        // before 1.
	        mRewardVideoAd.load();

	    }
    

}
