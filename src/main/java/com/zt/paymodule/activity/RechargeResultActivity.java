/*
 * Shows the amount just recharged together with a banner of ads, and closes with RESULT_OK when
 * the title's "完成" text is tapped. The amount comes from the "rechargeValue" extra and is shown
 * with "元" appended. initBanner sizes and hides the banner container and starts the banner with an
 * empty list. AdCallback fills the banner and shows it only when ads arrive, and onPause and
 * onResume stop and restart its looping. Tapping an ad hands its detail URL and title to
 * SchemeManager.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.fenvolin.common.manager.SchemeManager;
import com.fenvolin.common.net.JalrodexResponseListener;
import com.fenvolin.common.util.DisplayUtils;
import com.zt.paymodule.R;
import com.fenvolin.common.constant.Constant.ActivityCollector;
import com.fenvolin.common.net.bean.CommonAdModel;
import com.fenvolin.common.net.commonnet.CommonServices;
import com.fenvolin.common.widget.roundcorner.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeResultActivity extends BasePayActivity {
    List<CommonAdModel> adList;
    RCRelativeLayout bannerContainer;
    Banner banner;

    @Override
    protected void onExtra() {
        // RESULT_OK is set before finish so that RechargeActivity's onActivityResult closes the
        // recharge screen as well.
        setResult(RESULT_OK);
        finish();
        super.onExtra();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityCollector so that shared code can find and close this screen.
        ActivityCollector.addActivity(this);
        setContentView(R.layout.recharge_result_activity);
        bannerContainer = findViewById(R.id.rl_banner_container);
        banner = findViewById(R.id.banner);
        initBanner();
        setTitleAndRightColor(false, "", "完成", R.color.white_bg);
        setTitleClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.recharge_value)).setText(getIntent().getStringExtra("rechargeValue") + "元");
        loadAdList();
    }

    private void loadAdList() {
        CommonServices.getInstance().getCommonBanner("MODE58", new AdCallback(this));
    }

    private void initBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
        // The banner keeps a 351:106 ratio inside the screen width minus 24dp; on a 1080 px screen
        // at density 3 the width is 1008 and the height is 1008 * 106 / 351 = 304.
        int width = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(this, 24.0F);
        int height = (int) ((float) width * 106 / 351);
        params.width = width;
        params.height = height;
        bannerContainer.setLayoutParams(params);
        // Hidden until AdCallback receives at least one ad, so a page without ads shows no empty
        // frame.
        bannerContainer.setVisibility(View.GONE);
        banner.setIndicator(new CircleIndicator(this))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setLoopTime(3000)
                .isAutoLoop(true)
                .setAdapter(new BannerImageAdapter<CommonAdModel>(new ArrayList<>()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, CommonAdModel info, int position, int size) {
                        Glide.with(holder.itemView).load(info.getBannerImageUrl()).into(holder.imageView);
                    }
                })
                .setOnBannerListener(new BannerClickListener(this))
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.start();
    }

    /** The ads of the result page: the banner shows once there is one. */
    static class AdCallback extends JalrodexResponseListener<List<CommonAdModel>> {
        private final RechargeResultActivity activity;

        AdCallback(RechargeResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(List<CommonAdModel> ads) {
            // The list is stored even when it is null or empty, but only a non-empty list makes
            // the banner visible.
            activity.adList = ads;
            if (ads != null && !ads.isEmpty()) {
                activity.bannerContainer.setVisibility(View.VISIBLE);
                activity.banner.setDatas(ads);
            }
        }

        @Override
        public void onError(Throwable t, String msg) {
        }
    }

    static class BannerClickListener implements OnBannerListener<CommonAdModel> {
        private final RechargeResultActivity activity;

        BannerClickListener(RechargeResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnBannerClick(CommonAdModel ad, int position) {
            // Each ad is opened through SchemeManager with its detail URL and its title as the
            // page title.
            SchemeManager.INSTANCE.startCommonJump(ad.getDetailUrl(), false, SchemeManager.INSTANCE.addWebTitle(ad.getTitle()));
        }
    }

    /** "完成" closes the result and the recharge screen under it. */
    static class BackClickListener implements TitleClickListener {
        private final RechargeResultActivity activity;

        BackClickListener(RechargeResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void rightTextClick() {
            activity.onExtra();
        }
    }
}
