/*
 * Launch screen that gates entry on a stored privacy-agreement flag and then hands over to
 * MainActivity. onCreate reads the flag, shows either the agreement panel or runs init, wires the
 * agree, disagree, skip and legal-link views, and may start a three-second countdown. init loads a
 * banner ad when AppConfig.showAds is set, and onStop, onResume and onDestroy pass calls on to
 * that ad only when it exists. jump, directly or through jumpWithPermission, opens MainActivity
 * and finishes this screen.
 */
package app.main.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdLoader;
import app.ads.AppUtil;
import app.ads.BannerAdLoader;
import app.ads.ConfigStore;
import app.ads.NavigationBarHelper;
import app.ads.StatusBarHelper;

import app.encoding.Base64PayloadDecoder;

public class PolicyActivity extends Activity {
	
    WebView webView;
    Runnable jumpRunnable = new JumpRunnable(this);
    FrameLayout lawLayout;
    ImageView welcomeImage;
    TextView agreeButton;
    TextView disagreeButton;
	AdLoader adView;
	FrameLayout websiteContainer;
	RelativeLayout adContainer;
	TextView countDownText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarHelper.setAndroidNativeLightStatusBar(this,true, 0);
        NavigationBarHelper.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // 被带到前台时直接结束该activity
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning before setContentView leaves every view field null; onDestroy checks
            // welcomeImage and adView for null, so it still runs past them.
            return;
        }

        setContentView(R.layout.defjcdeaeaj);
        //禁止截屏
		if (AppConfig.allowScreenshots == false) {
            // FLAG_SECURE keeps the window out of screenshots, screen recordings and the
            // recent-apps preview; it is set only when AppConfig.allowScreenshots is false.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        adContainer = findViewById(R.id.rl_add);
        welcomeImage = findViewById(R.id.iv_welcome);
        webView = findViewById(R.id.debbhchjecf);
        lawLayout = findViewById(R.id.iv_Law);
        disagreeButton = findViewById(R.id.tv_disagree);
        agreeButton = findViewById(R.id.tv_agree);
        websiteContainer = findViewById(R.id.frmWebsite);
		countDownText=findViewById(R.id.counterDown);
        // Agreement holds only when the stored value, read with a decoded key and decoded default,
        // equals a decoded comparison string.
        boolean isAgreed = ConfigStore.GetConfig(this, Base64PayloadDecoder.decodePayload("YWNmaGRjc34hfmhhc0FncmVlZExhd34hfmRqamVjZXQ="), Base64PayloadDecoder.decodePayload("aWNkZ2ZiYX4hfmZhbHNlfiF+YWpoZ2NpYg==")).equals(Base64PayloadDecoder.decodePayload("Y2dpYmRjY34hfnRydWV+IX5lY2RpY2pk"));
        //未同意隐私协议，显示弹框
        if (!isAgreed && true == AppConfig.requirePermission) {
			//隐藏倒计时
			if (countDownText != null) {
				countDownText.setVisibility(View.GONE);
			}
            //同意隐私协议弹框
            if (lawLayout != null) {
                lawLayout.setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏隐私协议弹框
            if (lawLayout != null) {
                lawLayout.setVisibility(View.GONE);
            }
            // Only this branch runs init from onCreate, so no banner loads here while the
            // agreement panel is showing.
            init();
        }

		//同意/不同意
		findViewById(R.id.tv_disagree).setOnClickListener(new DisagreeClickListener(this));
		// The two skip listeners below get the agreement flag as read in this call; being a
		// primitive, their copy does not follow later changes to the stored setting.
		findViewById(R.id.tv_agree).setOnClickListener(new AgreeClickListener(this));
		//启动页
		findViewById(R.id.iv_welcome).setOnClickListener(new SkipPolicyClickListener(this, isAgreed));
		//跳过广告
		findViewById(R.id.counterDown).setOnClickListener(new SkipAdClickListener(this, isAgreed));
		//隐私项链接
		findViewById(R.id.linkLaws).setOnClickListener(new LoadPageClickListener(this));
		findViewById(R.id.linkPrivate).setOnClickListener(new PrivateLinkClickListener(this));
		findViewById(R.id.btnCloseWeb).setOnClickListener(new CloseWebListener(this));
		
        // The three-second countdown ticking each second starts only when ads are not shown
        // and either agreement exists or permission is not required.
        if (AppConfig.showAds == false && ((AppConfig.requirePermission == true && isAgreed == true) || AppConfig.requirePermission == false)) {
			//3秒倒计时
            new WelcomeCountDownTimer(this, 3000, 1000).start();
        }

        new EditText(this).setOnTouchListener(new IgnoreTouchListener(this));
    }

    /**
     * Delegates straight to jump with no extra checks.
     */
    final void jumpWithPermission() {
		jump();
    }

    private void init() {
        // 未同意隐私协议时直接进入主界面
        if (AppConfig.requirePermission == true) {
            // The flag is read again here; when permission is required and it is not set,
            // MainActivity starts and this screen finishes before any ad loads.
            boolean isAgreed = ConfigStore.GetConfig(this, Base64PayloadDecoder.decodePayload("ZmNiZGVmbX4hfmhhc0FncmVlZExhd34hfmJlY2pkY24="), Base64PayloadDecoder.decodePayload("Y2ViamNnb34hfmZhbHNlfiF+YmllZWpmcA==")).equals(Base64PayloadDecoder.decodePayload("Z2NlYmJicX4hfnRydWV+IX5jZmVoY2Vy"));
            if (!isAgreed) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
        }

        // A banner is loaded only when ads are shown, and only then is adView non-null for the
        // lifecycle calls below.
        if (AppConfig.showAds == true) {
            adView = new BannerAdLoader(this);
            adView.load(adContainer);
        }
    }

    final void jump() {
        // Finishing after starting MainActivity removes this screen from the back stack, so going
        // back from MainActivity does not return here.
        AppUtil.goActivity(this, MainActivity.class);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().getDecorView().setBackground(null);
        getWindow().setBackgroundDrawable(null);
        if (welcomeImage != null) {
            // removeCallbacks drops any pending post of jumpRunnable made through welcomeImage, so
            // it cannot fire after destruction.
            welcomeImage.removeCallbacks(jumpRunnable);
            AppUtil.releaseImageViewResource(welcomeImage);
        }
		if (null != adView) {
            // Nulling adView after destroy makes the later null checks skip it.
            adView.destroy();
            adView = null;
        }
    }

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        // The ad is paused in onStop, not onPause, so it keeps running while the activity is only
        // partly covered.
        if (adView != null) {
            adView.onPause();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        if (adView != null) {
            adView.onResume();
        }
	}
	
	/**
	 * Not calling super stops the back key from finishing this screen, so it is left only through
	 * code that calls jump or finish.
	 */
	@Override
	public void onBackPressed() {
		//屏蔽返回键
	}
    
}
