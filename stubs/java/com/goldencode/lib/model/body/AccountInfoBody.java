// Stand-in for the golden-code SDK's account model (com.goldencode.lib): balance in yuan, payConf "0" stored value / "6" paid through a bank channel.
package com.goldencode.lib.model.body;

public class AccountInfoBody {
    public String balance;
    public String payConf;

    public String getBalance() {
        return balance;
    }

    public String getPayConf() {
        return payConf;
    }
}
