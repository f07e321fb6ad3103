/*
 * Runs one device camera as a lazily built singleton view and hands each preview frame to
 * mcl.mclTransferCamImg. Init closes any open camera, opens camera 0, attaches a SurfaceTexture on
 * API 14 and up, chooses a supported preview size and queues a frame buffer. Start begins the
 * preview and reopens the camera through Init when it is closed. Camera, texture, stored size,
 * focus flags and listener are static, so every instance shares them.
 */
package com.syviria.mcl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syviria.mclswig.mcl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
@SuppressWarnings("deprecation")
public class mclCamera extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static Camera mCamera = null;
	/**
	 * Last size passed to Init; Start reuses it to reopen the camera after Release.
	 */
	private static int width = 480;
	private static int height = 360;
	private SurfaceHolder mHolder;
	private static SurfaceTexture Tex;
	/**
	 * Set by Start and cleared by Stop, Release and chageFacing; autoFocus runs only while this
	 * and mCanSupportAutoFocus are both true.
	 */
	private static boolean mIsReadyForAutoFocus = false;
	private static boolean mCanSupportAutoFocus = false;
	private static IMXRCameraListener camListener = null;
	/**
	 * Two preview buffers: one is queued with the camera while the other holds the frame being
	 * delivered.
	 */
	private byte[][] camData = null;
	/**
	 * Index into camData of the buffer last queued, always 0 or 1.
	 */
	private int camDataBufferID = 0;
	private mclSize CamSizeDesired = new mclSize();
	private mclSize CamSizeActual = new mclSize();
	
	private static mclCamera myMCLCamera = null;
	
	/**
	 * Release sets myMCLCamera to null, so the next call after a Release builds a new view.
	 */
	public static mclCamera getInstance(final Context context) {
		if( myMCLCamera == null )
		{
			myMCLCamera = new mclCamera( context );
		}
		return myMCLCamera;
	}

	public static String GetSupportedResolutions()
	{
		Log.i( "libmcl", "CamLayer GetSupportedResolutions" );
		return "test";
	}
	
	@SuppressWarnings("deprecation")
	private mclCamera(Context context) {
		super(context);

		Log.i( "libmcl", "CamLayer" );
		mHolder = getHolder();
		mHolder.addCallback(this);
		
	}

	public static boolean isCameraWorking()
	{
		return mCamera != null;
	}

	public void Init( int width, int height )
	{
		Log.i( "libmcl", "CamLayer Init" );
		synchronized ( this )
		{
			// if opened stop it
	        if( mCamera != null )
	        {
	        	// An open camera is closed first, so Init can be called again to change the size.
	        	mCamera.stopPreview();
	        	mCamera.setPreviewCallback( null );
	        	if( Build.VERSION.SDK_INT >= 14 && Tex != null )
	        	{
	        		Tex.release();
	        		Tex = null;
	        	}
	        	mCamera.release();
	        	mCamera = null;
	        }

	        mclCamera.width = width;
	        mclCamera.height = height;
			
	        CamSizeDesired.Set( width, height );
			try {
				mCamera = Camera.open( 0 );
			} 
			catch (RuntimeException e) {
				// On open failure the listener gets the message and Init returns with mCamera
				// still null.
				if( camListener != null )
					camListener.onCameraOpenFailed(e.getMessage());
				Release();
				return;
			}
	    		
			if(mCamera == null) return;
	    		
	    	if( Build.VERSION.SDK_INT >= 14)
	    	{
	    		try
	    		{
	    		  	Tex = new SurfaceTexture(-1);
	    			mCamera.setPreviewTexture( Tex );
	    		}
	    		catch (IOException e) {
	    			if( camListener != null ) 
	            		camListener.onCameraOpenFailed(e.getMessage());
	    			Release();
	    			return;
	    		}
	    	}
	        
	    	// The buffers below take two bytes per pixel of the chosen size, so 640x480 gives
	    	// 614400 bytes each.
	    	CamSizeActual = InitGetBestCameraDimemsions( CamSizeDesired );
	    	Log.i( "libmcl", "CamLayer Desired Size: " + CamSizeDesired.Width + "x" + CamSizeDesired.Height );
	    	Log.i( "libmcl", "CamLayer Actual Size: " + CamSizeActual.Width + "x" + CamSizeActual.Height );

	    	// set up buffers to receive the camera data
		    camData = new byte[2][ CamSizeActual.Width * CamSizeActual.Height * 2 ];
			
			if (mCamera != null) {
				Parameters parameters = mCamera.getParameters();
				// Set Desired Camera Size
				parameters.setPreviewSize( CamSizeActual.Width, CamSizeActual.Height );
				// Check for auto focus support
	        
				List<String> list = parameters.getSupportedFocusModes();
				// Marks auto focus usable when the camera lists FOCUS_MODE_AUTO.
				if (list.contains(Parameters.FOCUS_MODE_AUTO))
				{
					mCanSupportAutoFocus = true;
				}
			
				mCamera.setParameters(parameters);
				// Only one buffer is queued here; onPreviewFrame queues the other after each
				// frame, so one buffer is with the camera at a time.
				mCamera.addCallbackBuffer(camData[ camDataBufferID ]);
				mCamera.setPreviewCallbackWithBuffer(this);
			}
		}
	}	
	

	/**
	 * Needs mCamera open. Only sizes at least as large as desiredSize in both dimensions compete,
	 * scored by squared distance, and the first lowest score wins. For 480x360, 640x480 scores
	 * 160*160+120*120 = 40000 and beats 1280x720 at 800*800+360*360 = 769600, while 320x240 is
	 * excluded.
	 */
	public mclSize InitGetBestCameraDimemsions( mclSize desiredSize )
	{
		mclSize actualSize = new mclSize();
		
		Camera.Parameters Params = mCamera.getParameters();
		List<Camera.Size> supportedCameraSizes = Params.getSupportedPreviewSizes();
    	
		ArrayList<Integer> DistanceFromDesiredSize = new ArrayList<Integer>( supportedCameraSizes.size() );
    	
		// only sizes at least as large as the desired one get a real distance
		for( int i = 0; i < supportedCameraSizes.size(); i++ )
		{
			DistanceFromDesiredSize.add( Integer.MAX_VALUE );
		    if( supportedCameraSizes.get( i ).width >= desiredSize.Width && supportedCameraSizes.get( i ).height >= desiredSize.Height )
		    {
		    	int dx = supportedCameraSizes.get( i ).width - desiredSize.Width;
		    	int dy = supportedCameraSizes.get( i ).height - desiredSize.Height;
				DistanceFromDesiredSize.set( i, dx * dx + dy * dy );
		    }    	    
		}
	
		// pick the supported size closest to the desired one
		int bestCameraDist = Integer.MAX_VALUE;
		// Stays -1 when the list is empty or every size was smaller than requested.
		int bestCameraSizeIndex = -1;
		
		for( int i = 0; i < supportedCameraSizes.size(); i++ )
		{
			if( DistanceFromDesiredSize.get( i ) < bestCameraDist )
			{
				bestCameraDist = DistanceFromDesiredSize.get( i );
				bestCameraSizeIndex = i;
			}
		}
		
		if( bestCameraSizeIndex >= 0 && DistanceFromDesiredSize.get( bestCameraSizeIndex ) < Integer.MAX_VALUE )
		{
			actualSize.Set( supportedCameraSizes.get( bestCameraSizeIndex ).width, supportedCameraSizes.get( bestCameraSizeIndex ).height );
		}
		else
		{

			Log.i( "libmcl", "CamLayer Could Not Find Suitable Camera Size" );
		}
 	  
		return actualSize;
	} 
	
	/**
	 * Clears the autofocus flag, closes camera and texture, and drops the singleton; with no open
	 * camera only the flag changes. Any exception is caught and logged.
	 */
	public void Release()
	{
		Log.i( "libmcl", "CamLayer Release" );	
		mIsReadyForAutoFocus = false;
		synchronized ( this )
		{
	        try
	        {
	            if( mCamera != null )
	            {
	            	mCamera.stopPreview();
	                mCamera.setPreviewCallback(null);
	                
	            	if( Build.VERSION.SDK_INT >= 14)
	            	{
	            		Tex.release();
	            	}
	            	
	            	Tex = null;

		            mCamera.release();
		            mCamera = null;
		            myMCLCamera = null;
	            }            
	        }
	        catch( Exception e )
	        {
	            Log.e( "Camera", e.getMessage() );
	        }
		}
	}
	
	/**
	 * With the camera closed, Init reopens it at the stored width and height before the preview
	 * starts. The autofocus flag and onCameraOpenCompleted follow only when a camera is open.
	 */
	public void Start()
	{
		Log.i( "libmcl", "CamLayer Start" );
		synchronized( this )
		{
			if( mCamera != null )
			{
				mCamera.startPreview();					
			}
			else
			{
				Init( width, height );
			
				if( mCamera != null )
					mCamera.startPreview();
			}
	
			if( mCamera != null )
			{
				mIsReadyForAutoFocus = true;
				if( camListener != null ) camListener.onCameraOpenCompleted();
			}	
		}	
	}
	
	/**
	 * Stops the preview but keeps the camera open, so Start resumes with startPreview alone.
	 */
	public void Stop()
	{
		Log.i( "libmcl", "CamLayer Stop" );	
		mIsReadyForAutoFocus = false;
		synchronized( this )
		{
			if( mCamera != null )
			{
				mCamera.stopPreview();
			}
		}
	}

	public void autoFocus() {  
        if( mCamera != null && mCanSupportAutoFocus && mIsReadyForAutoFocus ) {  
                mCamera.autoFocus( null );  
        }  
	}
	
	/**
	 * cameraType is used directly as the camera id. mCamera must be open on entry, because
	 * cancelAutoFocus runs before the null check. The size is chosen again from the new camera's
	 * supported sizes, using the size desired at the last Init.
	 */
	public void chageFacing( int cameraType )
	{
		mCamera.cancelAutoFocus();
		mIsReadyForAutoFocus = false;
		
		synchronized ( this )
		{
			
			Log.i( "mxr", "chageFacing called.............");
			
			
			if( mCamera != null )
	        {
	        	mCamera.stopPreview();
	        	mCamera.setPreviewCallback( null );
	        	
	    		if( Build.VERSION.SDK_INT >= 14)
	    		{
	    			Tex.release();
	    		}
	    		
	        	mCamera.release();
	        	mCamera = null;
	        }
			
			try {
				mCamera = Camera.open(cameraType);
			}
			catch (RuntimeException e) {
				if( camListener != null )
					camListener.onCameraOpenFailed(e.getMessage());
				// Reopens the camera of the last Init, so the preview does not stay off.
				Start();
				return;
			}
	    		
	    	if( Build.VERSION.SDK_INT >= 14)
	    	{
	    		try
	    		{
	    		  	Tex = new SurfaceTexture(1);
	    			mCamera.setPreviewTexture(Tex); 
	    		}
	    		catch (IOException e) {
	    			// A texture failure is only printed; the size and buffers are still set and
	    			// Start still runs.
	    			e.printStackTrace();
	    		}
	    	}
	        
	    	if( mCamera != null )
	    	{
	    		// The buffers here take three bytes per two pixels, so 640x480 gives 460800 bytes
	    		// each.
	    		CamSizeActual = InitGetBestCameraDimemsions( CamSizeDesired );
	    		Log.i( "libmcl", "CamLayer Desired Size: " + CamSizeDesired.Width + "x" + CamSizeDesired.Height );
	    		Log.i( "libmcl", "CamLayer Actual Size: " + CamSizeActual.Width + "x" + CamSizeActual.Height );

	    		// set up buffers to receive the camera data
		    	camData = new byte[2][ CamSizeActual.Width * CamSizeActual.Height * 3 / 2 ];
			   
		    	Camera.Parameters camParam = mCamera.getParameters();
		
		    	camParam.setPreviewSize( CamSizeActual.Width, CamSizeActual.Height );

		    	//set camera parameters
		    	mCamera.setParameters( camParam );
				
		        // queue the first buffer for the preview frames
				mCamera.addCallbackBuffer(camData[ camDataBufferID ]);
	
		    	mCamera.setPreviewCallbackWithBuffer(this);
			}	

			// Start begins the preview, sets the autofocus flag and tells the listener.
			Start();
		}
	}
	
	
 	
	/**
	 * Returns the first back-facing camera id, or -1 when none exists or the API level is below 9.
	 */
	public int findBackCamera() {
		if( Build.VERSION.SDK_INT >= 9)
		{
	        int cameraId = -1;
	        //Search for the back facing camera
	        //get the number of cameras
	        int numberOfCameras = Camera.getNumberOfCameras();
	        //for every camera check
	        for (int i = 0; i < numberOfCameras; i++) {
	                CameraInfo info = new CameraInfo();
	                Camera.getCameraInfo(i, info);
	                if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
	                        cameraId = i;
	                        break;
	                }
	        }
	        return cameraId;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Same search as findBackCamera for the first front-facing id, or -1 if none or below API 9.
	 */
	public int findFrontCamera() {

		if( Build.VERSION.SDK_INT >= 9 )
		{
	        int cameraId = -1;
	        //Search for the front facing camera
	        //get the number of cameras
	        int numberOfCameras = Camera.getNumberOfCameras();
	        //for every camera check
	        for (int i = 0; i < numberOfCameras; i++) {
	                CameraInfo info = new CameraInfo();
	                Camera.getCameraInfo(i, info);
	                if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
	                        cameraId = i;
	                        break;
	                }
	        }
	        return cameraId;
		}
		else
		{
			return -1;
		}
			
	}
	
	/**
	 * Returns 1 when the device reports more than one camera on API 9 or later, else 0; which way
	 * each camera faces is not checked.
	 */
	public int hasFrontCamera() {
		return ( Build.VERSION.SDK_INT >= 9 && Camera.getNumberOfCameras() > 1 ) ? 1 : 0;
	}

	public mclSize getActualCameraSize()
	{
		return CamSizeActual;
	}

	
	/**
	 * The listener is static, so every instance shares it and it outlives Release.
	 */
	public void setListener( IMXRCameraListener in_listener )
	{
		camListener = in_listener;
	}

	/**
	 * Forwards the chosen and requested sizes with the frame, then queues the buffer not just
	 * filled. After a frame in buffer 0 the index becomes 1 and buffer 1 is queued, so the
	 * delivered buffer is not handed back while it is read.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		mcl.mclTransferCamImg( CamSizeActual.Width, CamSizeActual.Height, CamSizeDesired.Width, CamSizeDesired.Height, data );
		// alternate between the two callback buffers
		camDataBufferID = ( camDataBufferID + 1 ) & 1;
		mCamera.addCallbackBuffer(camData[ camDataBufferID ]);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {	
		Log.i( "libmcl", "CamLayer surfaceChanged" );	
		Start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i( "libmcl", "CamLayer surfaceCreated" );
		Init( CamSizeDesired.Width, CamSizeDesired.Height );
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i( "libmcl", "CamLayer surfaceDestroyed" );	
		Release();
	}
}
