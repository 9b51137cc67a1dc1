// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: a bid price an adapter reports.
package com.velrilio.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) { this.price = price; }

    public String getPrice() { return price; }
}
