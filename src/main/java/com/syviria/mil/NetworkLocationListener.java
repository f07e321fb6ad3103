/*
 * Mirrors the GPS listener for network updates: it cancels the owner's fallback timer, tracks
 * Network_Enabled, forwards status changes and reports each fix.
 */
package com.syviria.mil;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class NetworkLocationListener implements LocationListener
{
	private final GPSLocation owner;
	
	NetworkLocationListener( GPSLocation loc ) { owner = loc; }
	
	public void onLocationChanged( Location location )
	{
		owner.timer.cancel();
		
		// With GPS on, the fix is compared to the last known GPS fix through getBestLocation; a
		// GPS fix 5 s older and at least as accurate wins.
		if( owner.GPS_Enabled )
		{
			owner.GPS_Loc = owner.lm.getLastKnownLocation( LocationManager.GPS_PROVIDER );
			owner.Net_Loc = location;
			
			owner.locationResult.gotLocation( owner.getBestLocation(), owner.Status, owner.Provider );
		}
		else
		{
			// Otherwise the fix goes out unchanged as a network fix.
			owner.Provider = GPSLocation.LocProvider.NETWORK;
			owner.locationResult.gotLocation( location, owner.Status, owner.Provider );
		}
	}

	public void onProviderDisabled( String provider )
	{
		Log.v( "libmil", "Network is currently disabled" );
		owner.Network_Enabled = false;
	}

	public void onProviderEnabled( String provider )
	{
		Log.v( "libmil", "Network is currently enabled" );											
		owner.Network_Enabled = true;
	}

	public void onStatusChanged( String provider, int status, Bundle extras )
	{
		owner.onStatusChangedForBoth( provider, status, extras );
	}
}
