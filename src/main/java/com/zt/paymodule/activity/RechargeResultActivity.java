package com.zt.paymodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zt.paymodule.R;
import com.zt.publicmodule.core.Constant.ActivityCollector;
import com.zt.publicmodule.core.net.bean.CommonAdModel;
import com.zt.publicmodule.core.net.commonnet.CommonApi;
import com.zt.publicmodule.core.widget.roundcorner.RCRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class RechargeResultActivity extends BasePayActivity {
    List<CommonAdModel> adList;
    RCRelativeLayout bannerContainer;
    Banner banner;

    @Override
    protected void onExtra() {
        setResult(RESULT_OK);
        finish();
        super.onExtra();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        CommonApi.getInstance().getAdList("MODE58", new AdCallback(this));
    }

    private void initBanner() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels - com.scwang.smartrefresh.layout.a.b_2.b(24.0F);
        int height = (int) ((float) width * 106 / 351);
        params.width = width;
        params.height = height;
        bannerContainer.setLayoutParams(params);
        bannerContainer.setVisibility(View.GONE);
        banner.a(1)
                .c(6)
                .b(3000)
                .a(true)
                .a(new ArrayList())
                .a(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        CommonAdModel info = (CommonAdModel) path;
                        Glide.with(context).load(info.getBannerImageUrl()).into(imageView);
                    }
                })
                .a(new BannerClickListener(this))
                .a();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        banner.b();
    }
}
