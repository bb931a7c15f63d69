package com.norvalia.BeansLib;

/**
 * One offer of the DTH activation offer list.
 */
public class DTHOffer {

    private String offerId;
    private String offerName;
    private String offerAmount;
    private String offerDisc;

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getOfferDisc() {
        return offerDisc;
    }

    public void setOfferDisc(String offerDisc) {
        this.offerDisc = offerDisc;
    }
}
