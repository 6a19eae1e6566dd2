/*
 * Edits two reminder settings kept through ConfigUtil2: how many stops early the reminder fires,
 * and which sound it plays. Each choice is saved at once and refreshSettingValues rereads both to
 * update the labels, so the title bar's confirm button only closes the page. The sound is kept as
 * one string, a title and a URI joined by a comma. Picking a sound from the list also plays it
 * through a single MediaPlayer that is stopped on pause and released on destroy.
 */
package com.fenvolin.bus.homemodule.ui;

import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvolin.bus.homemodule.R;
import com.fenvolin.bus.homemodule.adapter.RingListAdapter;
import com.fenvolin.common.database.DatabaseHelper;
import com.fenvolin.common.model.RingEneity;
import com.fenvolin.common.ui.BaseActivity;
import com.fenvolin.common.util.GetRingStore;
import com.fenvolin.common.widget.wheelpicker.ISlideUpWheelPickerListener;
import com.fenvolin.common.widget.wheelpicker.SlideUpWheelPicker;
import com.zt.publicmodule.core.util.ConfigUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 候车提醒设置页
 *
 */
public class RemindSettingsActivity extends BaseActivity {
    /**
     * 提前站数选择弹窗
     */
    PopupWindow wheelPopup;
    /**
     * 设置提前站数控件
     */
    SlideUpWheelPicker wheelPicker;
    /**
     * 提前站数文本控件
     */
    TextView earlyCountText;
    /**
     * 铃声名称文本控件
     */
    TextView soundNameText;
    /**
     * 默认铃声
     */
    TextView defaultRingText;
    /**
     * 铃声列表
     */
    ListView soundListView;
    /**
     * 列表适配器
     */
    RingListAdapter soundAdapter;
    /**
     * 试听铃声控件
     */
    MediaPlayer player;
    /**
     * Local database helper fetched in onCreate; the settings themselves are read and written
     * through ConfigUtil2.
     */
    private DatabaseHelper settingsStore;
    private View wheelView;
    private View bottomFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_set);
        setTitle("候车设置", "确定");
        settingsStore = DatabaseHelper.getHelper(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's resources; it can't be used after this.
        if (player != null)
            player.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops any preview so it doesn't keep playing while the page is hidden.
        stopPlayer();
        super.onPause();
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // Nothing to save here, because every change was written when it was made.
        finish();
        super.handleTitleBarRightButtonEvent();
    }

    /**
     * The list index equals the stop count, 0 to 3, which lets the picker preselect by the saved
     * count.
     */
    public List<String> getEarlyOptions() {
        List<String> mEarlyOptions = new ArrayList<>();
        mEarlyOptions.add("不提前");
        mEarlyOptions.add("提前一站");
        mEarlyOptions.add("提前二站");
        mEarlyOptions.add("提前三站");
        return mEarlyOptions;
    }

    public void initViews() {

        findViewById(R.id.set_earliy_count_layout).setOnClickListener(v -> showEarlyCountPicker());
        earlyCountText = (TextView) findViewById(R.id.set_earliy_count);

        // Tapping the sound row shows or hides the ring list.
        findViewById(R.id.set_sound_layout).setOnClickListener(v ->
                soundListView.setVisibility(soundListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        soundNameText = (TextView) findViewById(R.id.set_sound_name);

        defaultRingText = (TextView) findViewById(R.id.defult_ringname);
        defaultRingText.setOnClickListener(v -> {
            stopPlayer();
            // The default is saved as the label's current text plus the system's default
            // notification ringtone URI, in the same title-comma-URI form as list picks.
            ConfigUtil2.setRemindSound(defaultRingText.getText() + ","
                    + GetRingStore.getDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
            refreshSettingValues();
            soundListView.setVisibility(View.GONE);
        });
        soundListView = (ListView) findViewById(R.id.sound_listview);
        soundAdapter = new RingListAdapter(this);
        soundListView.setAdapter(soundAdapter);
        List<RingEneity> remindSounds = GetRingStore.getAllData(this);//提前铃声列表
        soundAdapter.setRings(remindSounds);
        soundAdapter.notifyDataSetChanged();
        // The list starts hidden until the sound row is tapped.
        soundListView.setVisibility(View.GONE);
        player = new MediaPlayer();
        // A ring is chosen and played once to listen.
        soundListView.setOnItemClickListener((parent, view, position, id) -> {
            RingEneity ring = (RingEneity) parent.getItemAtPosition(position);
            // Saved before playback, so a playback failure still keeps the choice.
            ConfigUtil2.setRemindSound(ring.getTitle() + "," + ring.getData());
            refreshSettingValues();
            stopPlayer();
            try {
                // Reset returns the player to its idle state, which setDataSource needs after an
                // earlier ring was loaded; prepare is synchronous and blocks until the source is
                // ready.
                player.reset();
                player.setDataSource(ring.getData());
                player.prepare();
                player.start();
            } catch (Exception e) {
                // Playback errors are only printed; the saved setting stays.
                e.printStackTrace();
            }
        });

        bottomFlag = findViewById(R.id.bottom_flag);
        wheelView = LayoutInflater.from(this).inflate(R.layout.dialog_wheel_layout, null);
        // The lambda reads wheelPopup when clicked, by which time it has been assigned below.
        wheelView.findViewById(R.id.selected_dialog).setOnClickListener(v -> wheelPopup.dismiss());
        if (wheelPopup == null) {
            // The popup is as wide as the display and as tall as its content.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            wheelPopup = new PopupWindow(wheelView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            wheelPopup.setBackgroundDrawable(new BitmapDrawable());
            wheelPopup.setAnimationStyle(R.style.wheel_style);
        }
        refreshSettingValues();
    }

    private void refreshSettingValues() {
        // Zero shows the no-early text; any other count shows the number followed by the stop
        // suffix.
        if (ConfigUtil2.getEarlyStationCount() != 0) {
            earlyCountText.setText(ConfigUtil2.getEarlyStationCount() + "站");
        } else {
            earlyCountText.setText("不提前");
        }

        // Only the part before the first comma, the title, is shown; with no saved sound the label
        // keeps its text.
        if (!TextUtils.isEmpty(ConfigUtil2.getRemindSound())) {
            String[] strs = ConfigUtil2.getRemindSound().split(",");
            soundNameText.setText(strs[0]);
        }
    }

    /**
     * Maps option text back to a count; any unmatched text, including the first option, gives 0.
     * Example: the third option from getEarlyOptions gives 2, and refreshSettingValues then shows
     * 2 with the stop suffix.
     */
    public int parseEarlyCount(String str) {
        int earlyCount = 0;
        if ("提前一站".equals(str)) {
            earlyCount = 1;
        } else if ("提前二站".equals(str)) {
            earlyCount = 2;
        } else if ("提前三站".equals(str)) {
            earlyCount = 3;
        } else if ("提前四站".equals(str)) {
            earlyCount = 4;
        } else if ("提前五站".equals(str)) {
            earlyCount = 5;
        }
        return earlyCount;
    }

    /**
     * isPlaying can throw when the player is in an invalid state, so errors are caught and printed
     * instead of ending the app.
     */
    final void stopPlayer() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Picks how many stops early the reminder rings. */
    private void showEarlyCountPicker() {
        // A new picker is built on each open and preselected at the saved count, which works
        // because list index equals count.
        wheelPicker = new SlideUpWheelPicker(this, "提前提醒");
        wheelPicker.setWheelPickerData(getEarlyOptions());
        wheelPicker.setSelectedItemPosition(ConfigUtil2.getEarlyStationCount());
        wheelPicker.setiSlideUpWheelPickerListener(new ISlideUpWheelPickerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemSelected(int index) {
            }

            @Override
            public void onFinished(String value, int index) {
                // Only finishing saves, since cancel and scrolling change nothing; the chosen text
                // is turned back into a count before storing.
                ConfigUtil2.setEarlyStationCount(parseEarlyCount(value));
                refreshSettingValues();
            }
        });
        wheelPicker.setShow();
    }
}
