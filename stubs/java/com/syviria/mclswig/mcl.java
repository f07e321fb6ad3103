// Stand-in for the native AR tracker's SWIG wrapper (mcl): there is no native library here, so a
// camera frame handed over is taken and nothing more is done with it.
package com.syviria.mclswig;

public class mcl {

	public static void mclTransferCamImg(int actualWidth, int actualHeight, int desiredWidth,
			int desiredHeight, byte[] frame) {
	}
}
