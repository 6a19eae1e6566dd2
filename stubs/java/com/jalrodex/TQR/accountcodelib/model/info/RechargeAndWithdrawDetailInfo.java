// Stand-in for the vendor SDK's recharge or withdraw order: refundFlag "1" recharge / "2" withdraw.
package com.jalrodex.TQR.accountcodelib.model.info;

public class RechargeAndWithdrawDetailInfo {
    public String refundFlag;
    public String tranAmtYuan;
    public String tranAmtYuanApply;
    public String orderStat;
    public String createTime;
}
