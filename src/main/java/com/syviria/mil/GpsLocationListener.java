/*
 * Handles GPS updates for a GPSLocation owner, keeps its GPS_Enabled flag in step with the
 * provider, and passes status changes to onStatusChangedForBoth.
 */
package com.syviria.mil;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class GpsLocationListener implements LocationListener
{
	private final GPSLocation owner;
	
	GpsLocationListener( GPSLocation loc ) { owner = loc; }
	
	public void onLocationChanged( Location location )
	{
		// The first fix cancels the timer, so the last-known fallback in GetLastLocation does not
		// run after a real update.
		owner.timer.cancel();
		
		// With the network provider on, this fix is weighed against the network's last known one
		// by getBestLocation, which also sets Provider.
		if( owner.Network_Enabled )
		{
			owner.GPS_Loc = location;
			owner.Net_Loc = owner.lm.getLastKnownLocation( LocationManager.NETWORK_PROVIDER );
			
			owner.locationResult.gotLocation( owner.getBestLocation(), owner.Status, owner.Provider );
		}
		else
		{
			owner.Provider = GPSLocation.LocProvider.GPS;
			owner.locationResult.gotLocation( location, owner.Status, owner.Provider );
		}
	}

	public void onProviderDisabled( String provider )
	{
		Log.v( "libmil", "GPS is currently disabled" );
		owner.GPS_Enabled = false;
	}

	public void onProviderEnabled( String provider )
	{
		Log.v( "libmil", "GPS is currently enabled" );											
		owner.GPS_Enabled = true;
	}

	public void onStatusChanged( String provider, int status, Bundle extras )
	{
		owner.onStatusChangedForBoth( provider, status, extras );
	}
}
