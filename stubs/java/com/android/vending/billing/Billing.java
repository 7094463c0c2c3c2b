/*
 * Stand-in for the app store's in-app billing. No store is here, so every purchase answers unpaid;
 * only test code may set answersPaid.
 */
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class Billing {

	public interface PurchaseListener {
		/** orderId is the store's order id of a paid purchase, null when unpaid. */
		void onPurchaseFinished(String sku, boolean paid, String orderId);
	}

	static boolean answersPaid = false;
	private static int orders;

	public static void purchase(final String sku, final PurchaseListener listener) {
		final boolean paid = answersPaid;
		final String orderId = paid ? "GPA." + System.currentTimeMillis() + "-" + (++orders) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPurchaseFinished(sku, paid, orderId);
			}
		});
	}
}
