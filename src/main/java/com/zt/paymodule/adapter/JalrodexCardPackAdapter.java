/*
 * Builds the card-pack screen as one flat RecyclerView list made of fixed sections. In order,
 * these are a card header and the filtered bus cards, a ride-ticket header, a ride-coupon entry, a
 * customised-bus header and entry, a commercial-coupon header, and then up to three commercial
 * coupons or a single empty row. The three setters fill the backing lists and the two header
 * totals. getItemCount and getItemViewType derive every row from those list sizes, so they must
 * stay in step with the index offsets used in onBindViewHolder. Each bind method styles a layout
 * and attaches a static listener that holds the adapter to reach its activity. The setters do not
 * notify the RecyclerView, so callers refresh after calling them.
 */
package com.zt.paymodule.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrodex.TQR.couponlib.model.vo.CommercialTenantBody;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.R;
import com.zt.paymodule.net.CardTypes;
import com.zt.paymodule.net.response.BusCard;
import com.fenvolin.common.constant.Constant.AppContextHolder;
import com.fenvolin.pay.coupon.activity.PurchaseCenterActivity;
import com.zt.paymodule.activity.TakeBusCouponListActivity;
import com.zt.publicmodule.core.util.AgreementUtil;
import com.zt.publicmodule.core.net.ImageLoader2;
import com.fenvolin.common.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.ConfigUtil2;
import com.fenvolin.common.utils.DateUtil;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.common.route.RouteConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class JalrodexCardPackAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    /**
     * Source of drawables and image loading in the bind methods, and the context every click
     * listener starts screens from.
     */
    Activity activity;

    /**
     * Row type ids must stay distinct, since the switches in getLayoutIdForType and
     * onBindViewHolder would otherwise have duplicate case labels and fail to compile.
     */
    private final int viewTypeCardHeader = 11;
    private final int viewTypeCard = 12;

    private final int viewTypeTicketHeader = 13;
    private final int viewTypeTakeBusTicket = 14;
    private final int viewTypeCustomBus = 19;
    private final int viewTypeCustomHeader = 20;
    private final int viewTypeCustomBusItem = 21;
    private final int viewTypeEmptyTicket = 15;

    private final int viewTypeCouponHeader = 16;
    private final int viewTypeCommercialTicket = 17;
    private final int viewTypeCommercialEmpty = 18;

    /**
     * The setters only clear and refill these lists in place, so the lists themselves are never
     * replaced.
     */
    private List<BusCard> cards = new ArrayList<>();
    private List<CouponCommonBody> coupons = new ArrayList<>();
    private List<CommercialTenantBody> commercialTenants = new ArrayList<>();

    /**
     * Totals shown in the section headers as given by the caller; they can exceed the kept list
     * sizes. For example, 7 coupons passed with count 7 keep two coupons but the header still
     * shows 7.
     */
    private int busTicketCount;
    private int commercialCount;

    public JalrodexCardPackAdapter(Activity context) {
        this.activity = context;
        busTicketCount = 0;
        commercialCount = 0;
    }

    private void bindCardHeader(BaseRecycleViewHolder holder) {
        ((TextView)holder.getView(R.id.tv_head_type)).setText(AppContextHolder.getContext().getString(R.string.card));
    }

    private void bindTicketHeader(BaseRecycleViewHolder holder) {
        TextView title = holder.getView(R.id.tv_head_type);
        TextView numView = holder.getView(R.id.tv_num);
        title.setText(R.string.take_bus_ticket);
        // Once setCoupons has run, coupons holds at least its placeholder, so the count is then
        // hidden only when busTicketCount is 0 or less.
        if (coupons.size() > 0 && busTicketCount > 0) {
            numView.setText(AppContextHolder.getContext().getString(R.string.card_pack_num, busTicketCount));
            numView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the header's layout the same whether or not a count
            // shows.
            numView.setVisibility(View.INVISIBLE);
        }
        numView.setOnClickListener(new BusTicketCountClickListener(this));
    }

    private void bindCustomHeader(BaseRecycleViewHolder holder) {
        ((TextView)holder.getView(R.id.tv_head_type)).setText("优巴士");
    }

    private void bindCouponHeader(BaseRecycleViewHolder holder) {
        TextView title = holder.getView(R.id.tv_head_type);
        TextView numView = holder.getView(R.id.tv_num);
        title.setText(R.string.commercial_ticket);
        // Visibility follows the kept tenant list, but the number shown is the caller's
        // commercialCount, not the list size.
        if (commercialTenants.size() > 0) {
            numView.setText(AppContextHolder.getContext().getString(R.string.card_pack_num, commercialCount));
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.INVISIBLE);
        }
        numView.setOnClickListener(new CommercialCountClickListener(this));
    }

    /**
     * An empty tenant list still counts one row. For example, 2 cards and 0 tenants give
     * 1+2+1+1+1+1+1+1 = 9.
     */
    @Override
    public int getItemCount() {
        // Six fixed rows (card header, ticket header, coupon entry, customised-bus header,
        // customised-bus entry, coupon header) plus the cards and the commercial part. Any change
        // here must match the position checks in getItemViewType.
        return 1 + cards.size() + 1 + 1 + 1 + 1
                + 1 + (commercialTenants.size() == 0 ? 1 : commercialTenants.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are checked in section order. With 2 cards, 0 is the card header, 1 and 2 are
        // cards, 3 is the ticket header, 4 the coupon entry, 5 the customised-bus header, 6 its
        // entry, 7 the coupon header, and 8 onward the commercial rows.
        if (position == 0) {
            return viewTypeCardHeader;
        } else if (position > 0 && position <= cards.size()) {
            return viewTypeCard;
        } else if (position == cards.size() + 1) {
            return viewTypeTicketHeader;
        } else if (position == cards.size() + 1 + 1) {
            return viewTypeCustomBus;
        } else if (position == cards.size() + 1 + 1 + 1) {
            return viewTypeCustomHeader;
        } else if (position == cards.size() + 1 + 1 + 1 + 1) {
            return viewTypeCustomBusItem;
        } else if (position == cards.size() + 1 + 1 + 1 + 1 + 1) {
            return viewTypeCouponHeader;
        } else if (commercialTenants.size() == 0){
            return viewTypeCommercialEmpty;
        } else {
            return viewTypeCommercialTicket;
        }
    }

    /**
     * All four headers share one layout, and the coupon entry and customised-bus entry share
     * another that their bind methods restyle. Any type not listed falls back to the header
     * layout.
     */
    private int getLayoutIdForType(int type) {
        switch (type) {
            case viewTypeCardHeader:
            case viewTypeTicketHeader:
            case viewTypeCustomHeader:
            case viewTypeCouponHeader:
                return R.layout.head_card_pack;
            case viewTypeCard:
                return R.layout.item_card_pack_card;
            case viewTypeTakeBusTicket:
                return R.layout.item_card_pack_take_bus_ticket;
            case viewTypeEmptyTicket:
                return R.layout.item_card_pack_empty_ticket;
            case viewTypeCommercialTicket:
                return R.layout.item_card_pack_commercial_ticket;
            case viewTypeCommercialEmpty:
                return R.layout.item_card_pack_commercial_empty_ticket;
            case viewTypeCustomBus:
            case viewTypeCustomBusItem:
                return R.layout.item_card_pack_custom_bus;
            default:
                return R.layout.head_card_pack;
        }
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case viewTypeCard:
                // Cards start right after the header, so position 1 reads index 0.
                BusCard card = cards.get(position - 1);
                bindCard(holder, card);
                break;
            case viewTypeTakeBusTicket:
                CouponCommonBody taTicket = coupons.get(position - 3 - cards.size());
                bindCouponTicket(holder, taTicket);
                break;
            case viewTypeEmptyTicket:
                // The buy button appears only when ConfigUtil2.isBuyTicketEnabled() is true, and
                // gets its click listener only in that case.
                if (ConfigUtil2.isBuyTicketEnabled()) {
                    holder.getView(R.id.btn_buy_ticket).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_buy_ticket).setOnClickListener(new BuyTicketClickListener(this));
                } else {
                    holder.getView(R.id.btn_buy_ticket).setVisibility(View.INVISIBLE);
                }
                break;
            case viewTypeCommercialTicket:
                // Commercial rows start six rows after the last card. With 2 cards and 3 tenants,
                // positions 8, 9 and 10 read indexes 0, 1 and 2.
                CommercialTenantBody commercialTenantBody = commercialTenants.get(position - 6 - cards.size());
                bindCommercialTicket(holder, commercialTenantBody);
                break;
            case viewTypeCustomBus:
                // This row always sits at cards.size() + 2, so it reads index 0, the placeholder
                // inserted by setCoupons. setCoupons must therefore run before this row is bound.
                CouponCommonBody customBus = coupons.get(position  - 1 - 1 - cards.size());
                bindCouponEntry(holder, customBus);
                break;
            case viewTypeCustomHeader:
                bindCustomHeader(holder);
                break;
            case viewTypeCustomBusItem:
                bindCustomBusEntry(holder);
                break;
            case viewTypeTicketHeader:
                bindTicketHeader(holder);
                break;
            case viewTypeCouponHeader:
                bindCouponHeader(holder);
                break;
            case viewTypeCardHeader:
                bindCardHeader(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdForType(viewType), parent, false);
        return new BaseRecycleViewHolder(view);
    }

    /**
     * Fills a ride-coupon row with its name, the number left, a value text that depends on the
     * coupon kind, and an expiry line.
     */
    private void bindCouponTicket(BaseRecycleViewHolder holder, CouponCommonBody body) {
        RelativeLayout back = holder.getView(R.id.back);
        TextView name = holder.getView(R.id.tv_ticket_name);
        TextView activeDate = holder.getView(R.id.tv_active_date);
        TextView ticketMoney = holder.getView(R.id.tv_ticket_money);
        TextView remainMoney = holder.getView(R.id.tv_remain);
        back.setOnClickListener(new CouponTicketClickListener(this, body));

        name.setText(body.getTemplateName());
        // Reads as "N remaining" in the app's language.
        remainMoney.setText("剩余" + body.getCouponCount() + "张");
        // Kind "3" shows the face value as a money amount, and kind "4" shows it as a discount,
        // with 0.0 shown as free. Other kinds set no value text.
        if ("3".equals(body.getCouponKind())) {
            ticketMoney.setText("¥" + body.getFaceValue());
        } else if ("4".equals(body.getCouponKind())) {
            if (0.0 == body.getFaceValue()) {
                ticketMoney.setText("全免");
            } else {
                ticketMoney.setText(body.getFaceValue() + "折");
            }
        }
        // Flag "1" shows permanently valid. Otherwise the overdue time is reformatted from
        // "yyyy-MM-dd hh:mm:ss" to date only and shown as valid until that date.
        if ("1".equals(body.getAlwaysUseFlag())) {
            activeDate.setText("永久有效");
        } else {
            activeDate.setText("有效期至" + DateUtil.formatDate(body.getOverdueTime(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
        }
    }

    // Keeps only the cards whose channel is enabled in the stored config
    private List<BusCard> filterCards(List<BusCard> cards) {
        List<Integer> types = new ArrayList<>();
        List<BusCard> resultCards = new ArrayList<>();
        // Null or empty input returns a new empty list, never null, so setCards can pass it
        // straight to addAll.
        if (cards == null || cards.size() == 0) {
            return resultCards;
        }

        // The stored config JSON is parsed on every call; if it parses to null, every card is
        // dropped.
        String cardConfig = ConfigUtil2.getJalrodexConfig();
        Gson gson = new GsonBuilder().create();
        JalrodexConfigResponse response = gson.fromJson(cardConfig, JalrodexConfigResponse.class);
        if (response == null) {
            return resultCards;
        }

        // Maps each configured card name to a channel id: aliCard to 1, selfCard to 3, goldCard to
        // 4; other names add nothing. For example, with aliCard and goldCard configured, types is
        // [1, 4], so a card with channel 3 is dropped.
        for (JalrodexConfigResponse.CardListEntity configCard : response.getCardList()) {
            if ("aliCard".equals(configCard.getCardNo())) {
                types.add(Integer.valueOf(1));
            } else if ("selfCard".equals(configCard.getCardNo())) {
                types.add(Integer.valueOf(3));
            } else if ("goldCard".equals(configCard.getCardNo())) {
                types.add(Integer.valueOf(4));
            }
        }

        // Input order is kept for the cards that pass.
        for (BusCard card : cards) {
            if (types.contains(card.getChannelId())) {
                resultCards.add(card);
            }
        }
        return resultCards;
    }

    public void setCards(List<BusCard> cards) {
        // Clearing first means a call with null or an empty list leaves no cards, so the card
        // section shrinks to its header alone.
        this.cards.clear();
        this.cards.addAll(filterCards(cards));
    }

    private void bindCard(BaseRecycleViewHolder holder, BusCard card) {
        TextView cardName = holder.getView(R.id.tv_card_name);
        TextView cardNo = holder.getView(R.id.tv_card_no);
        TextView payMode = holder.getView(R.id.tv_pay_mode);
        ImageView logo = holder.getView(R.id.iv_logo);
        ImageView upen = holder.getView(R.id.iv_state);
        RelativeLayout root = holder.getView(R.id.rl_root);

        String clickData = "";
        // The three branches set the same name text and differ in logo and background. clickData
        // uses the same names as the config keys read in filterCards.
        if (TextUtils.equals(card.getCardType(), CardTypes.TYPE_ALI_CARD)) {
            cardName.setText(R.string.card_name);
            logo.setImageResource(R.drawable.ic_card_pack_inside_card);
            root.setBackgroundResource(R.drawable.bg_take_bus_card_alipay);
            clickData = "aliCard";
        } else if (TextUtils.equals(card.getCardType(), CardTypes.TYPE_SELF_CARD)) {
            cardName.setText(R.string.card_name);
            logo.setImageResource(R.drawable.ic_launcher);
            root.setBackgroundResource(R.drawable.ic_take_bus_card_bg);
            clickData = "selfCard";
        } else if (TextUtils.equals(card.getCardType(), CardTypes.TYPE_GOLD_CARD)) {
            cardName.setText(AppContextHolder.getContext().getString(R.string.card_name));
            logo.setImageResource(R.drawable.ic_launcher);
            root.setBackgroundResource(R.drawable.ic_take_bus_card_bg);
            clickData = "goldCard";
        }

        cardNo.setText(AppContextHolder.getContext().getString(R.string.take_bus_card_no, card.getCardNo()));
        // Status 3 shows the not-opened badge and status 2 the refunding badge; any other status
        // removes the badge with GONE.
        if (card.getCardStatus() == 3) {
            upen.setVisibility(View.VISIBLE);
            upen.setImageResource(R.drawable.ic_card_un_open);
        } else if (card.getCardStatus() == 2) {
            upen.setVisibility(View.VISIBLE);
            upen.setImageResource(R.drawable.ic_card_refunding);
        } else {
            upen.setVisibility(View.GONE);
        }
        // The pay-mode line is hidden for every card in this list.
        payMode.setVisibility(View.GONE);

        holder.convertView.setOnClickListener(new CardClickListener(this, clickData));
    }

    public void setCoupons(List<CouponCommonBody> coupons, int count) {
        this.coupons.clear();
        // Index 0 always holds an empty placeholder that backs the coupon entry row, and at most
        // the first two given coupons follow it. With 5 coupons the list becomes [placeholder,
        // first, second]; with null it is just [placeholder].
        CouponCommonBody customBus = new CouponCommonBody();
        this.coupons.add(customBus);

        if (coupons != null) {
            int size = coupons.size() <= 2 ? coupons.size() : 2;
            this.coupons.addAll(coupons.subList(0, size));
        }
        // Stored as given, not derived from the list, so the header can show more than the two
        // kept coupons.
        this.busTicketCount = count;
    }

    private void bindCouponEntry(BaseRecycleViewHolder holder, CouponCommonBody body) {
        RelativeLayout back = holder.getView(R.id.back);
        // Restyles the shared entry layout with the coupon background, the coupon icon and white
        // "view my ride coupons" text.
        back.setBackground(activity.getDrawable(R.drawable.ic_coupon_bg));
        TextView btnText = holder.getView(R.id.tv_check_coupon);
        btnText.setText("查看我的乘车优惠券");
        ImageView icon = holder.getView(R.id.iv_custom_ticket);
        icon.setImageDrawable(activity.getDrawable(R.drawable.ic_coupon_icon));
        btnText.setTextColor(Color.WHITE);
        back.setOnClickListener(new CouponEntryClickListener(this));
    }

    public void setCommercialTenants(List<CommercialTenantBody> commercialTenants, int commercialCount) {
        this.commercialTenants.clear();
        // Keeps at most the first three tenants. The argument must not be null, because its size
        // is read directly; with 5 tenants, three rows show and the header shows commercialCount.
        int size = commercialTenants.size() <= 3 ? commercialTenants.size() : 3;
        this.commercialTenants.addAll(commercialTenants.subList(0, size));
        this.commercialCount = commercialCount;
    }

    private void bindCustomBusEntry(BaseRecycleViewHolder holder) {
        RelativeLayout back = holder.getView(R.id.back);
        // Same layout as the coupon entry, restyled with the customised-bus background, icon and
        // white "view 优巴士 coupons" text.
        back.setBackground(activity.getDrawable(R.drawable.ic_custom_bus_bg));
        TextView btnText = holder.getView(R.id.tv_check_coupon);
        ImageView icon = holder.getView(R.id.iv_custom_ticket);
        icon.setImageDrawable(activity.getDrawable(R.drawable.ic_custom_coupon_icon));
        btnText.setText("查看优巴士优惠券");
        btnText.setTextColor(Color.WHITE);
        back.setOnClickListener(new CustomBusEntryClickListener(this));
    }

    private void bindCommercialTicket(BaseRecycleViewHolder holder, CommercialTenantBody body) {
        RelativeLayout back = holder.getView(R.id.back);
        RoundedImageView icon = holder.getView(R.id.iv_commercial_ticket);
        TextView name = holder.getView(R.id.tv_ticket_name);
        TextView active = holder.getView(R.id.tv_active);

        // The icon is loaded from its URL through ImageLoader2; the expiry line reads "expires in
        // N days".
        ImageLoader2.loadImage(activity, body.getIconUrl(), icon);
        name.setText(body.getTemplateName());
        active.setText("将于" + body.getOverdueDay() + "天后过期");

        // Like the ride coupon rows, this inherits the base listener's onClick and so opens the
        // ride coupon list.
        back.setOnClickListener(new CommercialTicketClickListener(this, body));
    }

    /** The ride coupons (the count, a coupon, the entry): the coupon list. */
    static class CouponListOpener implements View.OnClickListener {
        final JalrodexCardPackAdapter adapter;

        CouponListOpener(JalrodexCardPackAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Every subclass below inherits this onClick unchanged, so the counts, rows and entries of
         * both coupon sections open the same list.
         */
        @Override
        public void onClick(View v) {
            TakeBusCouponListActivity.start(adapter.activity);
        }
    }

    static class BusTicketCountClickListener extends CouponListOpener {
        BusTicketCountClickListener(JalrodexCardPackAdapter adapter) {
            super(adapter);
        }
    }

    static class CouponEntryClickListener extends CouponListOpener {
        CouponEntryClickListener(JalrodexCardPackAdapter adapter) {
            super(adapter);
        }
    }

    static class CouponTicketClickListener extends CouponListOpener {
        CouponTicketClickListener(JalrodexCardPackAdapter adapter, CouponCommonBody body) {
            super(adapter);
        }
    }

    /**
     * The commercial header count routes to the ride coupon list too, through the inherited
     * onClick.
     */
    static class CommercialCountClickListener extends CouponListOpener {
        CommercialCountClickListener(JalrodexCardPackAdapter adapter) {
            super(adapter);
        }
    }

    static class CommercialTicketClickListener extends CouponListOpener {
        CommercialTicketClickListener(JalrodexCardPackAdapter adapter, CommercialTenantBody body) {
            super(adapter);
        }
    }

    static class BuyTicketClickListener implements View.OnClickListener {
        private final JalrodexCardPackAdapter adapter;

        BuyTicketClickListener(JalrodexCardPackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Opens the purchase screen with an explicit intent from the adapter's activity.
            adapter.activity.startActivity(new Intent(adapter.activity, PurchaseCenterActivity.class));
        }
    }

    /** A card: the ride tab, where its code is shown. */
    static class CardClickListener implements View.OnClickListener {
        private final JalrodexCardPackAdapter adapter;

        CardClickListener(JalrodexCardPackAdapter adapter, String cardType) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            AgreementUtil.toTakeBus(adapter.activity);
        }
    }

    /** 优巴士: the customised-bus tab of the main screen. */
    static class CustomBusEntryClickListener implements View.OnClickListener {
        private final JalrodexCardPackAdapter adapter;

        CustomBusEntryClickListener(JalrodexCardPackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The map is copied into a HashMap because withSerializable takes a Serializable, and
            // the Map returned by singletonMap is not typed as one; navTabPosition is set to 1.
            ARouter.getInstance().build(RouteConfig.MainActivity).withSerializable("route_params_map", new HashMap<>(Collections.singletonMap("navTabPosition", 1))).navigation(adapter.activity);
        }
    }
}
