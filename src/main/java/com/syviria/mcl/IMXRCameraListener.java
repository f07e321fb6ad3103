package com.syviria.mcl;

/**
 * Told by mclCamera whether the camera could be opened.
 */
public interface IMXRCameraListener
{
	public void onCameraOpenFailed( String message );
	
	public void onCameraOpenCompleted();
}
