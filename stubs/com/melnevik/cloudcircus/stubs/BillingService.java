package com.melnevik.cloudcircus.stubs;

/**
 * Stand-in for the app store's billing service (not rebuilt here): every purchase answers unpaid
 * and nothing is owned. Only a test's own call to setPaid may make purchases go through.
 */
public class BillingService {
	static boolean paid = false;

	public static void setPaid(boolean paid_) {
		paid = paid_;
	}

	/** Asks to buy a product; true when it was paid for. */
	public static boolean purchase(String product) {
		return paid;
	}

	/** The products bought earlier that are still owned: none. */
	public static String[] ownedProducts() {
		return new String[0];
	}
}
