package com.solritra.payscriptmoneytransfer.Beans;

/**
 * One transfer gateway the sender can be served through (GTID, GTNAME, APIGN). APIGatewayName
 * is what the payscript requests send as BNKPP once the gateway is picked.
 */
public class PSBankGatewayGeSe {

    private int gatewayId;
    private String gatewayName;
    private String apiGatewayName;

    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getAPIGatewayName() {
        return apiGatewayName;
    }

    public void setAPIGatewayName(String apiGatewayName) {
        this.apiGatewayName = apiGatewayName;
    }
}
