/*
 * Exposes GPS tracking as a last-fix string. GPSStart builds and starts a GPSLocation on the UI
 * thread while the caller waits, and LocationResultHandler then rewrites GPSLocation, which
 * GPSGetLocation returns. GPSStop stops and drops the tracker.
 */
package com.syviria.mil;

import android.app.Activity;
import android.util.Log;

public class libmil
{
	private boolean Running = false;
	Activity UnityActivity = null;
	GPSLocation GPSLoc = null;
	
	// Latitude | Longitude | Accuracy | Time | Status | Provider
	String GPSLocation = "0|0|0|0|0|0";
	
	// LocationResult
	GPSLocation.LocationResult locationResult = new LocationResultHandler( this );
	
	public libmil( Activity Act )
	{
		Log.i( "libmil",  "libmil Constructor: " + Act );
		UnityActivity = Act;
	}
	
	public String GPSGetLocation()
	{
		return GPSLocation;
	}

	public boolean GPSIsRunning()
	{
		return this.Running;
	}
	
	public void GPSStart()
	{		
		synchronized( this )
		{
			if( Running == false )
			{
				Runnable r = new Runnable()
				{
		            public void run()
		            {
		            	try
		            	{
		            	if( GPSLoc == null )
		            	{
		            		GPSLoc = new GPSLocation( UnityActivity );
		            		
		            		GPSLoc.Start( UnityActivity, locationResult );
		            	}
		            	}
		            	catch ( RuntimeException e )
		            	{
		            		Log.e( "libmil", "GPSStart failed: " + e );
		            	}
		                // this is r; the caller holds r's lock while posting, so this waits for
		                // r.wait() and the notify is not lost. It also runs after a caught
		                // failure, so the caller is released and Running still turns true.
		                synchronized ( this )
	                	{
	                		this.notify();
	                	}           
		            }
		        };		        
		        
		        // start tracking on the UI thread and wait until it is done
		        synchronized ( r )
		        {
			        UnityActivity.runOnUiThread( r );
			        
			        try
			        { 
			        	r.wait(); 
			        }
			        catch ( InterruptedException e ) 
			        {      	
			            e.printStackTrace();
			        }    
		        }

				Running = true;
			}
		}
	}
	
	public void GPSStop()
	{
		synchronized( this )
		{ 
			if( Running == true )
			{
				if( GPSLoc != null )
				{
					GPSLoc.Stop();
					// Dropping the tracker lets the next GPSStart build a new one, and the last
					// location string stays.
					GPSLoc = null;
				}
				Running = false;
			}
		}		
	}	
}
