// Stand-in for the vendor SDK's account model: balance in yuan, paymentStat "2" while a withdrawal is under review, payConf "1" stored value / "2" post-pay, accountStat "2" frozen.
package com.jalrodex.TQR.accountcodelib.model.body;

public class AccountInfoBody {
    public String balance;
    public String paymentStat;
    public String payConf;
    public String agentChannel;
    public String ecardNo;
    public String accountStat;

    public String getBalance() {
        return balance;
    }

    public String getPaymentStat() {
        return paymentStat;
    }

    public String getPayConf() {
        return payConf;
    }

    public String getAgentChannel() {
        return agentChannel;
    }

    public String getEcardNo() {
        return ecardNo;
    }

    public String getAccountStat() {
        return accountStat;
    }
}
