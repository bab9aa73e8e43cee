// Stand-in for the Lgame channel SDK, which is not rebuilt here: the order that Lgame.payment bills.
package com.EldaLio.common;

public class PaymentInfo extends RoleInfo {
    String billNo, productId, extraInfo, partyName;

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
