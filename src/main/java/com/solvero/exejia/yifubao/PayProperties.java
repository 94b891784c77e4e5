/*
 * Looks up one value in the app's bundled config.properties asset, reopening and parsing the file
 * on every call.
 */
package com.solvero.exejia.yifubao;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PayProperties {

	Context mContext;
	private String propertyFileName;

	public PayProperties(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public String getString(String key) {

		String val = "";
		Properties pps = new Properties();
		propertyFileName = "config.properties";
		InputStream in = null;
		try {
			in = new BufferedInputStream(mContext.getAssets().open(
					propertyFileName));
			pps.load(in);
			// A missing key returns null here; the empty-string default survives only when opening
			// or parsing throws.
			val = pps.getProperty(key);
			System.out.println(key + val);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Stays null when opening the asset failed.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return val;

	}

}
