/*
 * Shows a card's number, balance and transaction records after the card is tapped. The NfcActivity
 * callbacks drive it: a connection runs readCard, which executes the ReaderSession held in
 * cardReader and then posts either showCardInfo or a read-failed dialog to the UI thread. Each
 * failure path builds a fresh session with rebuildReader before the next tap: a read error, an
 * invalid card, or confirming the read-failed dialog. One shared dialog field serves all four
 * prompts, so a new prompt is not created while another is showing. The record list and its
 * adapter are created once and then refilled.
 */
package com.fenvolin.nfc.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.custviews.DialogUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import app.card.nfc.NfcUtils;
import app.card.parse.CardInfo;
import app.card.parse.TransactionRecord;
import app.card.parse.reader.CardInfoProtocol;
import app.card.parse.reader.ReaderSession;
import app.card.parse.reader.RecordReader;
import app.nfc.adapter.CardRecordAdapter;
import com.fenvolin.common.extension.LogExtensionKt;
import com.fenvolin.nfc.R;
import com.fenvolin.common.widget.GlideRoundTransform;
import com.fenvolin.nfc.widget.ListViewForScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片余额查询Activity
 */
public class CardRemainderActivity extends NfcActivity {
    String TAG = CardRemainderActivity.class.getSimpleName();

    private ScrollView scrollView;

    private RelativeLayout contentLayout;
    private TextView orderNoView;
    private LinearLayout rechargeLayout;
    private TextView remainderView;
    private ListViewForScrollView recordListView;
    private LinearLayout recordEmptyLayout;

    private RelativeLayout snapLayout;
    private TextView snapHintTextOne;
    private TextView snapHintTextTwo;
    private ImageView cardLogoView;
    private CardRecordAdapter recordAdapter;

    /**
     * Starts as an empty list, so the first showRecords call from onCreate builds the adapter with
     * no rows; later it is replaced by the list from a valid card that has records.
     */
    private List<TransactionRecord> records = new ArrayList<>();
    /**
     * Set by rebuildReader, which runs in onCreate and after each failure; only readCard executes
     * it, and onDestroy clears it.
     */
    private ReaderSession cardReader;
    /**
     * Shared by the four show...Dialog methods and dismissDialog; each show method creates a new
     * dialog only when this one is null or no longer showing.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller supplies the title; NFCFunctionActivity passes this extra when it opens the
        // screen.
        String title = getIntent().getStringExtra("title");
        getTitleBar().setTitle(title);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        initViews();
        // initViews must come first because this call binds records to recordListView;
        // rebuildReader also needs nfcManager, which NfcActivity's onCreate built during the super
        // call above.
        resetAndShowRecords();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardReader != null) {
            cardReader = null;
        }
    }

    @Override
    public void onCardConnectionChanged(boolean isConnected) {
        LogExtensionKt.d("doOnCardConnected isConnected = " + isConnected);
        // Only a connect starts a read; a disconnect is only logged.
        if (isConnected) {
            readCard();
        }
    }

    @Override
    public void onNfcOff() {
        LogExtensionKt.d("doOnNfcOn Nfc已经关闭，前往打开？");
        // The dismiss comes first because each show method skips creating a dialog while another
        // is showing; without it an open read-failed dialog would block the NFC-disabled prompt.
        dismissDialog();
        showNfcDisabledDialog();
    }

    @Override
    public void onNfcError(int errCode, String errMsg) {
        // Codes other than 0 and 1 cause no action; unlike onNfcOff, nothing is dismissed here, so
        // these prompts are skipped if another dialog is already showing.
        if (errCode == 0) {
            LogExtensionKt.d("doOnException NFC设备 设备不支持NFC");
            showNoNfcDialog();
        }
        if (errCode == 1) {
            LogExtensionKt.d("doOnException NFC设备 NFC未打开，前往打开");
            showNfcDisabledDialog();
        }
    }

    @Override
    public void onNfcOn() {
        LogExtensionKt.d("doOnNfcOn");
        // Closes whatever prompt is open, such as the NFC-disabled dialog once the user has turned
        // NFC on in settings.
        dismissDialog();
    }

    private void loadCardLogo() {
        // The same drawable serves as the image, the placeholder and the error fallback, so the
        // logo appears even if the load fails; disk caching is off and GlideRoundTransform(6)
        // rounds the corners.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.card_logo).error(R.drawable.card_logo).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(6));
        RequestBuilder<Drawable> requestBuilder = Glide.with(cardLogoView.getContext()).load(Integer.valueOf(R.drawable.card_logo));
        requestBuilder.apply(options);
        requestBuilder.into(cardLogoView);
    }

    private void initViews() {

        scrollView = (ScrollView) findViewById(R.id.sv);
        // 有卡状态布局
        contentLayout = (RelativeLayout) findViewById(R.id.rl_card_remainder_content);
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
        remainderView = (TextView) findViewById(R.id.tv_card_remainder);
        recordListView = (ListViewForScrollView) findViewById(R.id.lv_record);
        recordEmptyLayout = (LinearLayout) findViewById(R.id.ll_card_record_empty);


        // 无卡状态布局
        snapLayout = (RelativeLayout) findViewById(R.id.rl_card_snap);
        snapHintTextOne = (TextView) findViewById(R.id.tv_card_snap_hint_1);
        snapHintTextTwo = (TextView) findViewById(R.id.tv_card_snap_hint_2);
        cardLogoView = (ImageView) findViewById(R.id.iv_card_logo);

        loadCardLogo();
        snapHintTextOne.setText("请将卡片贴近NFC");
        snapHintTextTwo.setText("读卡位置进行查询");

        scrollView.smoothScrollTo(0, 0);
        rechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
            }
        });
    }

    /**
     * Opens the recharge screen with the same "title" extra key that onCreate here reads for its
     * own title.
     */
    final void openRecharge() {
        Intent intent = new Intent(this, CardRechargeActivity.class);
        intent.putExtra("title", "卡片充值");
        startActivity(intent);
    }

    /**
     * Logs, shows the read-failed dialog and builds a fresh session, the same steps readCard takes
     * on an IOException but without posting to the UI thread.
     */
    final void handleUnsupportedCard() {
        LogExtensionKt.d("execute 读卡失败 暂不支持此类卡片");
        showReadFailedDialog();
        rebuildReader();
    }

    /**
     * Runs from the connection callback. Dialog and display steps are posted with runOnUiThread.
     */
    private void readCard() {
        LogExtensionKt.d("doOnCardConnected isConnected execute");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted so that a prompt left over from an earlier tap closes when a new card
                // connects.
                dismissDialog();
            }
        });
        CardInfo cardInfo;
        try {
            // Runs the readers added in rebuildReader against the connected card; a null result is
            // passed on, and showCardInfo ignores it.
            cardInfo = cardReader.execute();
        } catch (IOException e) {
            e.printStackTrace();
            LogExtensionKt.d("execute IOException 读卡失败 请重新贴紧卡片");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showReadFailedDialog();
                }
            });
            // The session is replaced so the next connection reads with a fresh one, and return
            // skips showing any card data.
            rebuildReader();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCardInfo(cardInfo);
            }
        });
    }

    /**
     * Builds a new session on the shared nfcManager: clearReaders empties the builder's list, then
     * RecordReader and CardInfoProtocol are added in that order, and the result replaces
     * cardReader.
     */
    private void rebuildReader() {
        ReaderSession.Builder builder = new ReaderSession.Builder();
        builder.setManager(nfcManager);
        builder.clearReaders();
        builder.addReader(new RecordReader());
        builder.addReader(new CardInfoProtocol());
        cardReader = builder.build();
    }

    /**
     * Called from onCreate and from the read-failed dialog's confirm button; it rebinds the
     * current records field, which holds either the initial empty list or the last list shown.
     */
    private void resetAndShowRecords() {
        rebuildReader();
        showRecords(records);
    }

    final void dismissDialog() {
        // A null or already hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * true shows the card-data layout and hides the tap-card prompt layout; false does the
     * reverse.
     */
    private void setContentVisible(boolean isVisible) {
        if (isVisible) {
            contentLayout.setVisibility(View.VISIBLE);
            snapLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            snapLayout.setVisibility(View.VISIBLE);
        }
    }

    //判断卡状态是否正常
    private boolean isCardValid(CardInfo cardInfo) {
        if (cardInfo == null) {
            return false;
        }
        String cardStatus = cardInfo.getValidFlag();
        // Only a validity flag of exactly "01" counts; a null flag or any other value such as "00"
        // gives false.
        return "01".equals(cardStatus);
    }

    private void showCardInfo(CardInfo cardInfo) {
        // The log runs before the null check, so a null result is logged as "null" and then
        // ignored.
        LogExtensionKt.d("execute  读卡成功 cardInfo = " + new Gson().toJson(cardInfo));
        if (cardInfo == null)
            return;

        // An invalid card gets its dialog and a fresh session, while the layouts, number, balance
        // and records keep their earlier state.
        if (!isCardValid(cardInfo)) {
            showCardInvalidDialog();
            rebuildReader();
            return;
        } else {
            setContentVisible(true);
        }

        orderNoView.setText(cardInfo.getCardNo());
        remainderView.setText(NfcUtils.formatMoney(cardInfo.getBalance()));

        List<TransactionRecord> records = cardInfo.getRecords();
        // A null or empty record list shows the empty-state layout and leaves the adapter and the
        // records field holding the previous rows.
        if (records != null && records.size() > 0) {
            recordListView.setVisibility(View.VISIBLE);
            recordEmptyLayout.setVisibility(View.GONE);
            showRecords(records);
        } else {
            recordListView.setVisibility(View.GONE);
            recordEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showRecords(List<TransactionRecord> records) {
        // Keeps the given reference rather than a copy; the first call creates the adapter, and
        // later calls swap its data and refresh the list.
        this.records = records;
        if (recordAdapter == null) {
            recordAdapter = new CardRecordAdapter(this, this.records);
            recordListView.setAdapter(recordAdapter);
        } else {
            recordAdapter.setData(this.records);
            recordAdapter.notifyDataSetChanged();
        }
    }

    private void showCardInvalidDialog() {
        // Skipped while the shared dialog is showing; the confirm listener is empty, so pressing
        // it starts no further step here.
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showConfirmDialog(this, "确认", "温馨提示", "卡片失效，暂不支持该卡的余额查询", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    private void showNoNfcDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showConfirmDialog(this, "确认", "温馨提示", "您的设备暂不支持，请用带有nfc的设备进行重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without NFC no card can be read here, so confirming closes both the dialog
                    // and this screen.
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    private void showNfcDisabledDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showChoiceDialog(this, "去开启", "暂不开启", "温馨提示", "请确认NFC功能是否正常开启，如果未开启可能无法正常进行市民卡充值哦~", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system NFC settings and keeps this screen open; when NFC
                            // comes on, onNfcOn dismisses this dialog if it is still showing.
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        }
                    },

                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Declining closes the screen, because a card cannot be read with NFC
                            // off.
                            finish();
                        }
                    }
            );
        }
    }

    private void showReadFailedDialog() {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = DialogUtil.showConfirmDialog(this, "确认", "温馨提示", "读卡失败，请检查卡片是否正确后重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming rebuilds the session and rebinds the records, so the next tap
                    // starts a new read.
                    resetAndShowRecords();
                }
            });
        }

    }

    @Override
    public int getLayoutRes() {
        // Supplies the layout that holds the view ids initViews looks up.
        return R.layout.activity_card_remainder;
    }
}
