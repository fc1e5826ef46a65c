/*
 * Carries the Google Pay request fields read from the page's JSON; every value stays a string,
 * including the amount.
 */
package com.lanlelor.orderserv.models;

/**
 * The Google Pay payment that the page asks for, read from its JSON.
 */
public class GooglePayRequest {
    public String basketId;
    public String internalConsumerReference;
    public String paymentReference;
    public String judoToken;
    public String judoId;
    public String amount;
    public String currency;
}
