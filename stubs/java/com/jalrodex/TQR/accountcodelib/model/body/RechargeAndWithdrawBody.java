// Stand-in for the vendor SDK's page of recharge and withdraw orders.
package com.jalrodex.TQR.accountcodelib.model.body;

import com.jalrodex.TQR.accountcodelib.model.info.RechargeAndWithdrawDetailInfo;
import java.util.List;

public class RechargeAndWithdrawBody {
    public List<RechargeAndWithdrawDetailInfo> rechargeInfos;
}
