package com.fenvolin.bus.homemodule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.fragment.NorleViaFragment;
import com.zt.publicmodule.core.ui.BaseActivity;

/**
 * Nearby stations screen: a map entry, a search bar and the station list fragment.
 */
public class JalrodexNearByActivity extends BaseActivity {

    private View statusBarView;
    private ImageView mapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentLayout(R.layout.activity_jalrodex_near_by, false, false);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.t();
        immersionBar.a(true);
        immersionBar.l();
        statusBarView = findViewById(R.id.v_status);
        // The cast requires v_status to sit in a LinearLayout. Its height is set to the status bar
        // height so the content starts below the translucent bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
        mapImage = findViewById(R.id.iv_nearby_map);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new NorleViaFragment()).commit();
        findViewById(R.id.ll_title_search).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        mapImage.setOnClickListener(new MapClickListener(this));
    }



}
