/*
 * Turns each non-null fix into the owner's pipe-separated location string and keeps the old string
 * when the fix is null.
 */
package com.syviria.mil;

import android.location.Location;

class LocationResultHandler extends GPSLocation.LocationResult
{
	private final libmil owner;
	
	LocationResultHandler( libmil lib ) { owner = lib; }
	
	@Override
	public void gotLocation( Location L, GPSLocation.LocStatus Status, GPSLocation.LocProvider Provider )
	{
		// no location available yet, keep the previous value
		if( L == null )
			return;
		
		// Status and Provider are written as ordinals, so AVAILABLE with GPS ends in 2|0.
		owner.GPSLocation =
		String.valueOf( L.getLatitude() ) + "|" +
        String.valueOf( L.getLongitude() ) + "|" +
        String.valueOf( (double) L.getAccuracy() ) + "|" +
        String.valueOf( (double) L.getTime() ) + "|" +
        String.valueOf( Status.ordinal() ) + "|" +
        String.valueOf( Provider.ordinal() );
	}
}
