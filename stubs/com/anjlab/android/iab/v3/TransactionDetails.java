/* Plain stand-in for com.anjlab.android.iab.v3 (see BillingProcessor): a purchase's details. */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
