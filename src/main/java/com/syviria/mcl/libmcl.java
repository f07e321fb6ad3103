/*
 * Wraps the camera singleton for a caller holding an Activity. Init stores the wanted preview
 * size, runs the singleton lookup and its Init on the UI thread, and blocks the calling thread
 * until that work signals it is done. Release, Start, Stop and Switch forward to the stored
 * camera, so Init must run first.
 */
package com.syviria.mcl;

import android.app.Activity;
import android.util.Log;

public class libmcl {
	Activity UnityActivity = null;
	mclCamera Cam;
    private int CamFaceType = 0;
    int DesiredCamWidth = 0, DesiredCamHeight = 0;
	
	public libmcl( Activity Act ) {
		Log.i("libmcl",  "libmcl Constructor: " + Act );
		UnityActivity = Act;
	}
	
	public String GetSupportedResolutions()
	{
		Log.i("libmcl",  "libmcl GetSupportedResolutions" );
		return mclCamera.GetSupportedResolutions();
	}
	
	public void Init( int Width, int Height )
	{
		DesiredCamWidth = Width;
		DesiredCamHeight = Height;
		
		Runnable r = new Runnable() {
            public void run() {
                Log.i( "libmcl", "libmcl Init" );
                if( Cam == null )
                	Cam = mclCamera.getInstance( UnityActivity.getApplicationContext() );
                Log.i( "libmcl", "libmcl Init: " + Cam );
                Cam.Init( DesiredCamWidth, DesiredCamHeight );
                // this is the Runnable r itself. Init holds r's lock while posting it, so this
                // block cannot enter until r.wait() releases that lock, and the notify is never
                // sent before the wait.
                synchronized ( this ) {
                	this.notify(); 
                }         
            }            
        };
        
        // run the camera setup on the UI thread and wait until it is done
        synchronized ( r ){
	        UnityActivity.runOnUiThread( r );
	        
	        try { 
	        	r.wait(); 
	        }
	        catch ( InterruptedException e ) 
	        {      	
	            e.printStackTrace();
	        }    
        }
		Log.i( "libmcl", "libmcl Init Done: " + Cam );
	}
	
	public void Release()
	{
		Log.i( "libmcl", "libmcl Release" );
		Cam.Release();
	}
	
	public void Start()
	{
		Log.i("libmcl",  "libmcl Start" );
		Cam.Start();
	}
	
	public void Stop()
	{
		Log.i("libmcl",  "libmcl Stop" );
		Cam.Stop();
	}
	
	public void Switch()
	{
		Log.i("libmcl",  "libmcl Switch" );
		// Starting from 0, the first Switch passes camera id 1 and the next passes id 0.
		CamFaceType = CamFaceType == 1 ? 0 : 1;
		Cam.chageFacing( CamFaceType );
	}
	
}
