// Replacement for zbar's ImageScanner (native libzbar): decodes the cropped luminance of a Y800
// frame with ZXing and keeps what it found as zbar Symbols (a QR code as type 64, an EAN-13 / ISBN
// barcode as type 13, ...).
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

	public ImageScanner() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
				BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	/**
	 * @return the number of symbols found
	 */
	public int scanImage(Image image) {
		List<Symbol> found = new ArrayList<Symbol>();
		if (image.data != null && ("Y800".equals(image.format) || "GREY".equals(image.format))) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width,
					image.height, image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
			try {
				Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				// Only one symbol is kept per frame, while zbar reports every symbol it finds in
				// an image.
				found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
			} catch (ReaderException e) {
				// nothing found in this frame
			} finally {
				reader.reset();
			}
		}
		results = new SymbolSet(found);
		return found.size();
	}

	public SymbolSet getResults() {
		return results;
	}

	private static int typeOf(BarcodeFormat format) {
		switch (format) {
		case QR_CODE:
			return Symbol.QRCODE;
		case EAN_13:
			return Symbol.EAN13;
		case EAN_8:
			return Symbol.EAN8;
		case UPC_A:
			return Symbol.UPCA;
		case UPC_E:
			return Symbol.UPCE;
		case CODE_128:
			return Symbol.CODE128;
		case CODE_39:
			return Symbol.CODE39;
		case ITF:
			return Symbol.I25;
		default:
			return Symbol.NONE;
		}
	}
}
