/*
 * Builds the order from the Intent's string extras and the configured CLIENT_ID, then starts the
 * store purchase of its sku. On a paid result it adds the store's orderId and posts the whole map
 * to the pay endpoint through RequestTask. Every outcome ends the activity: an unpaid one right
 * away, a paid one after the portal's reply is shown.
 */
package com.jalneria.gp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.jalneria.gp.utils.RequestTask;
import com.jalneria.gp.utils.UICallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Buys the order's sku in the store; a paid order is reported to the portal. */
public class PayActivity extends Activity {

	private static final String[] ORDER_EXTRAS = { "Sdkuid", "Roleid", "coOrderId", "coin", "product", "amount",
			"sku", "serverId", "Ctext" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final HashMap<String, Object> order = new HashMap<String, Object>();
		for (String key : ORDER_EXTRAS) {
			String value = getIntent().getStringExtra(key);
			// Missing extras become empty strings, so every key is always sent.
			order.put(key, value != null ? value : "");
		}
		order.put("Client_id", Login.config(this, "CLIENT_ID"));
		Billing.purchase((String) order.get("sku"), new Billing.PurchaseListener() {
			public void onPurchaseFinished(String sku, boolean paid, String orderId) {
				if (!paid) {
					Toast.makeText(PayActivity.this, "Payment not completed", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				order.put("orderId", orderId);
				new RequestTask(PayActivity.this, order, true, new UICallback() {
					public void callback(Object result) {
						boolean reported = false;
						try {
							// Only Status "1" counts as reported; a reply that does not parse is
							// logged and treated as not reported.
							reported = "1".equals(new JSONObject((String) result).optString("Status"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Toast.makeText(PayActivity.this, reported ? "Payment successful" : "Payment not reported",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}, "https://api.gameportal.example/pay.php", null).execute();
			}
		});
	}
}
