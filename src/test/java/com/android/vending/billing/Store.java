package com.android.vending.billing;

/** Test-only: lets a test have the billing stand-in answer paid. */
public class Store {
	public static void answerPaid(boolean paid) {
		Billing.answersPaid = paid;
	}
}
