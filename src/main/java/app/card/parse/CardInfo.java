/*
 * Holds everything the readers extract from a card: scalar fields filled by the parsers, a list of
 * transaction records, and a card-type code. Readers return their CardResponseParser as this type,
 * so the parser's writes land in these fields. A second set of getters at the end exposes the same
 * fields under other names. Change the two sets together.
 */
package app.card.parse;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片信息映射对象
 */
public class CardInfo {

    public long balance;
    public String cardNumber;
    /** 卡片序列号 */
    public String serialNo;
    public String appId;
    public String city;
    public String cardName;
    public String validity;
    /** 有效期起始 */
    public String effectiveDate;
    public String issueDate;
    public String mac;
    public String tradeType;
    /** 订单号 */
    public String orderNo;
    /** 终端机编号 */
    public String operatorId;


    /** 交易明细 */
    public List<TransactionRecord> records = new ArrayList<>(16);

    /** 卡片类型 */
    public int cardType;

    /** Type 2 readers' charge and trade records (type 1 keeps them in tradeType and operatorId). */
    public String rechargeRecord;
    /**
     * getTradeInfo reads this only when operatorId is null, just as getRechargeInfo falls back to
     * rechargeRecord when tradeType is null.
     */
    public String tradeRecord;

    /**
     * The field initializer already creates the records list, so a new CardInfo starts with an
     * empty, non-null list.
     */
    public CardInfo() {
        new ArrayList<>(16);
    }

    public final long getBalance() {
        return this.balance;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final String getSerialNo() {
        return this.serialNo;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final String getValidity() {
        return this.validity;
    }

    public final String getEffectiveDate() {
        return this.effectiveDate;
    }

    public final String getIssueDate() {
        return this.issueDate;
    }

    public final String getMac() {
        return this.mac;
    }

    public final String getTradeType() {
        return this.tradeType;
    }

    public final String getOrderNo() {
        return this.orderNo;
    }

    public final String getOperatorId() {
        return this.operatorId;
    }

    /**
     * This returns the live list, not a copy, and RecordReader appends parsed records to it
     * directly.
     */
    public final List<TransactionRecord> getRecords() {
        return this.records;
    }

    public final int getCardType() {
        return this.cardType;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public final void setCardType(int cardType) {
        // The method is final, so parser.setCardType in each reader lands here; every reader
        // passes its getReadMode() result, which is 1 for each of them.
        this.cardType = cardType;
    }

    public final void setBalance(long balance) {
        this.balance = balance;
    }

    public final void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public final void setValidity(String validity) {
        this.validity = validity;
    }

    public final void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public final void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /*
     * The fields above keep the names the parsers were given; the screens read them by what they
     * hold: the card number is in city, the enable flag in cardNumber, and so on.
     */
    public final String getCardNo() { return city; }

    public final String getValidFlag() { return cardNumber; }

    public final String getIssuerCode() { return issueDate; }

    /**
     * The city code comes from validity, while the city field itself is what getCardNo returns.
     */
    public final String getCityCode() { return validity; }

    /** Online transaction counter, then balance before the load (hex), from INITIALIZE FOR LOAD. */
    public final String getCardIndex() { return serialNo; }

    public final String getCardLeft() { return appId; }

    /** The card's random number and MAC1 from INITIALIZE FOR LOAD. */
    public final String getDomNo() { return effectiveDate; }

    public final String getMac1() { return mac; }

    /** TAC from CREDIT FOR LOAD. */
    public final String getTac() { return orderNo; }

    /**
     * This returns the same value as getCardType, under the name the screens use.
     */
    public final int getBusCardType() { return cardType; }

    /**
     * A non-null tradeType wins even when rechargeRecord is also set, and if both are null the
     * result is null.
     */
    public final String getRechargeInfo() { return tradeType != null ? tradeType : rechargeRecord; }

    /**
     * The same rule applies: operatorId when it is non-null, otherwise tradeRecord, otherwise
     * null.
     */
    public final String getTradeInfo() { return operatorId != null ? operatorId : tradeRecord; }
}
