/*
 * Wraps the in-app billing helper, passing it a string built from four constants at construction.
 * It records the outcome of its own setup and retries a purchase flow once if it is refused.
 * Separately, static methods cache per-product ownership flags in a shared-preferences file. The
 * context given must be an Activity for purchases to launch.
 */
package com.zalmevik.piclabapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class InAppBillingHelper extends IabHelper {

	private Context context;
	private boolean isSetup;

	private static final String SARP = "PcxYZ185xGpOxZiYOH1tfGJYjvrRp9uiypRgVxz1vNEWVV6TT7uqwD8NDWFqq5OvnUqVKffa9rk6TZYEUnfF9Ry/+E25h9wG/pjs9PS6g3xENIcR+81RVPVVzd";
	private static final String ROBERTO = "mgA+hWFPzE3zPfTxtYPV8DtGpocdQB7RcPgNDLdZtAsogccrXRG29FvW2xQWHU0QKoAlTXFUXC9MeCAkBkDVY9xYAssdF5wuXS0mzsnucWyT0xVXEtDen04hA3";
	private static final String EFE = "4dlS6Cj9g74gIJ5MB1iQIDAQAB";
	private static final String IRFAN = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzHPFnb5J9aE0MG9/MXECMhPLI1BwYzBFBDeXVXYAZF4I2nuwLovHt9kY4r2MFcRlcpIUovwVlFSvvm";
	public static final String PREFS_NAME = "ProductsCache";

	public InAppBillingHelper(Context ctx) {
		// The four constants are joined in a fixed order; changing the order changes the string
		// passed on.
		super(ctx, IRFAN + SARP + ROBERTO + EFE);
		this.context = ctx;
	}

	/**
	 * Setup finishes asynchronously, so isSetup stays false until the listener reports success,
	 * and stays false if setup fails.
	 */
	public void setup() {
		startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				isSetup = result.isSuccess();
			}
		});
	}

	public void purchase(String productId, OnIabPurchaseFinishedListener mPurchaseFinishedListener) {
		try {
			// The request code 10001 identifies this purchase flow in the activity's result
			// callback.
			launchPurchaseFlow((Activity) context, productId, 10001, mPurchaseFinishedListener, "");
		} catch (IllegalStateException e) {
			// After an IllegalStateException, the async flag is cleared and the flow is retried
			// once; a second exception is not caught and reaches the caller.
			flagEndAsync();
			launchPurchaseFlow((Activity) context, productId, 10001, mPurchaseFinishedListener, "");
		}
	}

	public static void setHasProduct(String product, boolean value, Context ctxt) {
		SharedPreferences settings = ctxt.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putBoolean(product, value);
		// commit() writes synchronously, so the flag can be read straight after this returns.
		editor.commit();
	}

	public static boolean hasProduct(String product, Context ctxt) {
		SharedPreferences settings = ctxt.getSharedPreferences(PREFS_NAME, 0);

		// Products never stored read as not owned.
		return settings.getBoolean(product, false);
	}

	public boolean isSetup() {
		return isSetup;
	}
}
