package com.syviria.mcl;

/**
 * Width and height of a camera frame, in pixels.
 */
public class mclSize
{
	public int Width = 0;
	public int Height = 0;
	
	public mclSize()
	{
	}
	
	public void Set( int in_width, int in_height )
	{
		Width = in_width;
		Height = in_height;
	}
}
