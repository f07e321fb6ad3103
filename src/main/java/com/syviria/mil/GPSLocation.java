package com.syviria.mil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Timer;

/**
 * Listens to both GPS and network providers. If no fix arrives within 20 seconds, the last known
 * location is reported instead.
 */
public class GPSLocation {
	
	public enum LocProvider
	{
		GPS,
		NETWORK,
		UNKNOWN
	}
	
	public enum LocStatus
	{
		OUT_OF_SERVICE,
		TMP_UNAVAILABLE,
		AVAILABLE
	}
	
	public static abstract class LocationResult
	{
	    public abstract void gotLocation( Location L, LocStatus Status, LocProvider Provider );
	}
	
	Location GPS_Loc = null;
	Location Net_Loc = null; 
	
	LocationManager lm;
	LocationResult locationResult;	
	
	boolean Started = false;
	boolean GPS_Enabled = false;
	boolean Network_Enabled = false;
	
	LocStatus Status = LocStatus.AVAILABLE;
	LocProvider Provider = LocProvider.UNKNOWN;
	
	LocationListener locationListenerGps = new GpsLocationListener( this );
	LocationListener locationListenerNetwork = new NetworkLocationListener( this );
	
	Timer timer;

	Activity UnityActivity;
	
	public GPSLocation( Activity In_Act )
	{
		UnityActivity = In_Act;
		Started = false;
	}
	
	/**
	 * Only the first call before Stop does anything. Zero minimum time and distance requests every
	 * update. The location settings screen, which holds both providers, opens once if either is
	 * off. The timer fires once after 20000 ms, and the first fix from either listener cancels it.
	 */
	public void Start( Context context, LocationResult result )
	{ 
		synchronized( this )
		{ 
			if( !Started )
			{
				locationResult = result;
				lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				//exceptions will be thrown if provider is not permitted.
				lm.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps );
				lm.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork );

				try{GPS_Enabled=lm.isProviderEnabled( LocationManager.GPS_PROVIDER ); }catch(Exception ex){}
				try{Network_Enabled=lm.isProviderEnabled( LocationManager.NETWORK_PROVIDER ); }catch(Exception ex){}

				// ask the user to enable the providers that are off
				if(!GPS_Enabled)
				{
					Intent Settings = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS );
					UnityActivity.startActivity( Settings );
				}
				else if(!Network_Enabled)
				{
					Intent Settings = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS );
					UnityActivity.startActivity( Settings );
				}
				// fall back to the last known location if no update arrives in time
				timer = new Timer();
				timer.schedule( new GetLastLocation( this ), 20000 );

				Started = true;
			}
		}
	}

	public void Stop()
	{ 
		synchronized( this )
		{ 
			if( Started )
			{
				lm.removeUpdates( locationListenerGps );
				lm.removeUpdates( locationListenerNetwork );
				timer.cancel();
				
				Started = false;
			}
		}
	}
	
	/**
	 * Also sets Provider, which callers read after the call. If both fixes are null it returns
	 * null with Provider NETWORK. E.g. GPS at 15000 ms with accuracy 20 against network at 8000 ms
	 * with accuracy 10: the gap is 7000 ms and network is more accurate, so network wins.
	 */
	public Location getBestLocation()
	{
		Location ret;
		// if one location is missing use the other
		if( GPS_Loc == null )
		{
			Provider = LocProvider.NETWORK;
			ret = Net_Loc;
		}
		else if( Net_Loc == null )
		{
			Provider = LocProvider.GPS;
			ret = GPS_Loc;
		}
		else // if we have both, use the newer one unless the older one is at least as accurate and less than 10 seconds older
		if( GPS_Loc.getTime() > Net_Loc.getTime() )
		{
			if( Net_Loc.getAccuracy() <= GPS_Loc.getAccuracy() && GPS_Loc.getTime() - Net_Loc.getTime() < 10000 )
			{
				Provider = LocProvider.NETWORK;
				ret = Net_Loc;
			}
			else
			{
				Provider = LocProvider.GPS;
				ret = GPS_Loc;
			}
		}
		else
		{
			if( GPS_Loc.getAccuracy() <= Net_Loc.getAccuracy() && Net_Loc.getTime() - GPS_Loc.getTime() < 10000 )
			{
				Provider = LocProvider.GPS;
				ret = GPS_Loc;
			}
			else
			{
				Provider = LocProvider.NETWORK;
				ret = Net_Loc;
			}
		}
		
		return ret;
	}
	
	/**
	 * 0, 1 and 2 match the LocationProvider status constants. Other values leave Status unchanged.
	 * Both providers share Status, so the latest report wins.
	 */
	public void onStatusChangedForBoth(String provider, int status, Bundle extras)
	{
		if(status == 0)
		{
			Log.v( "libmil", "Status Changed: Out Of Service" );
			Status = LocStatus.OUT_OF_SERVICE;
		}
		else if(status == 1)
		{
			Log.v( "libmil", "Status Changed: Temporarily Unavailable" );
			Status = LocStatus.TMP_UNAVAILABLE;
		}
		else if(status == 2)
		{
			Log.v( "libmil", "Status Changed: Available" );
			Status = LocStatus.AVAILABLE;
		}
	}
}
