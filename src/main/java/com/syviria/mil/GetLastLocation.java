/*
 * Runs from the timer that GPSLocation.Start schedules. It reads the last known fix of each
 * enabled provider into the owner and reports the newer one, the only one, or null through
 * locationResult.
 */
package com.syviria.mil;

import android.location.LocationManager;

import java.util.TimerTask;

class GetLastLocation extends TimerTask
{
	private final GPSLocation owner;
	
	public GetLastLocation( GPSLocation loc ) { owner = loc; }
	
	@Override
	public void run()
	{
		// try to get last known locations
		if(owner.GPS_Enabled)
			owner.GPS_Loc = owner.lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// A disabled provider's field is not reset, so a fix stored earlier by a listener still
		// counts.
		if(owner.Network_Enabled)
			owner.Net_Loc = owner.lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
		if( owner.GPS_Loc != null && owner.Net_Loc != null )
		{
			// A strictly newer GPS time wins; equal times pick the network fix.
			if( owner.GPS_Loc.getTime() > owner.Net_Loc.getTime() )
			{
				owner.Provider = GPSLocation.LocProvider.GPS;
				owner.locationResult.gotLocation( owner.GPS_Loc, owner.Status, owner.Provider );
			}
			else
			{
				owner.Provider = GPSLocation.LocProvider.NETWORK;
				owner.locationResult.gotLocation( owner.Net_Loc, owner.Status, owner.Provider );
			}
		}
		else if ( owner.GPS_Loc != null )
		{
			owner.Provider = GPSLocation.LocProvider.GPS;
			owner.locationResult.gotLocation( owner.GPS_Loc, owner.Status, owner.Provider );
		}
		else if ( owner.Net_Loc != null )
		{
			owner.Provider = GPSLocation.LocProvider.NETWORK;
			owner.locationResult.gotLocation( owner.Net_Loc, owner.Status, owner.Provider );
		}
		else
			owner.locationResult.gotLocation( null, owner.Status, owner.Provider );
	}
}
