/*
 * Shows the nearby screen under a transparent status bar, with a spacer view sized to the bar's
 * height. The screen hosts a NorleViaFragment in its container. The title search opens
 * BusQueryActivity in station mode, and the map image opens NearbyMapActivity.
 */
package com.fenvolin.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.bus.homemodule.R;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.soltaria.activity.NearbyMapActivity;

import app.norlevia.NorleViaFragment;

public class JalrodexNearByActivity extends BaseActivity {

    private View statusBarView;
    private ImageView mapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.activity_jalrodex_near_by);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        statusBarView = findViewById(R.id.v_status);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The spacer gets exactly the status bar height, so content starts below the transparent
        // bar.
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
        mapImage = findViewById(R.id.iv_nearby_map);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new NorleViaFragment()).commit();
        }
        findViewById(R.id.ll_title_search).setOnClickListener(v -> BusQueryActivity.start(this, BusQueryActivity.TYPE_STATIONS, false));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mapImage.setOnClickListener(v -> startActivity(new Intent(this, NearbyMapActivity.class)));
    }
}
