// Stand-in for the vendor SDK's pay channel list.
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import java.util.List;

public class PayWayVo {
    public List<PayWayBody> body;
}
