// Stand-in for the vendor SDK's withdraw account model (the payer account a refund goes back to).
package com.jalrodex.TQR.accountcodelib.model.body;

public class GetCustAlipayAcct {
    public String buyerLogonId;
}
