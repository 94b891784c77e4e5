package com.solvero.exejia.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One-shot device location through Android's LocationManager: the freshest last known fix of the
 * enabled providers, then its address from the Geocoder on a background thread.
 */
public class LocationUtils {

    private static LocationUtils instance;
    private final Context mContext;

    private LocationUtils(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public interface AddressCallback {
        /** The address of the fix; called only when the Geocoder finds one. */
        void onGetAddress(Address address);

        /** The fix's coordinates; 0, 0 when the device has no fix or no location permission. */
        void onGetLocation(double latitude, double longitude);
    }

    /**
     * Locates now and answers the callback: onGetLocation at once, on the calling thread, with the
     * fix or with 0, 0 when there is none; then, for a fix, onGetAddress from a background thread
     * once the Geocoder has resolved it.
     */
    public void setAddressCallback(final AddressCallback addressCallback) {
        final Location location = getLastLocation();
        if (location == null) {
            addressCallback.onGetLocation(0, 0);
            return;
        }
        addressCallback.onGetLocation(location.getLatitude(), location.getLongitude());
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        addressCallback.onGetAddress(addresses.get(0));
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private Location getLastLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // No location permission: the same as no fix.
                l = null;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }
}
