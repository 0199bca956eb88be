package icg.android.barcode.generation;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import icg.android.plugin.interfaces.IBarcodeFacade;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeFacadeImpl implements IBarcodeFacade {

	private Map<EncodeHintType, Object> hints;
	/**
	 * Kept between calls and replaced only when the requested format needs a different writer
	 * class.
	 */
	private Writer writer;
	
	public BarcodeFacadeImpl(){
		hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// Zero margin leaves out the quiet zone, so the matrix holds only the symbol itself.
		hints.put(EncodeHintType.MARGIN, 0);
	}
	
	/**
	 * Encodes a barcode with given barcodeData using given barcode format. Fills
	 * the result pixels array with black or white, depending 
	 * whether that pixel holds a relevant bit for the barcode or not. 
	 * 
	 * @param barcodeData
	 *            the data to be put on matrix
	 * @param barcodeFormat
	 *            barcode format to use.
	 * @param width
	 *            the desired output image width.
	 * @param height
	 *            the desired output image height.
	 * 
	 * @return the encoded image pixels as a int array representing a bitmap. If the
	 *         encoding fails, it returns null.
	 */
	@Override
	public int[] encodeBarcode(
			String barcodeData,
			BarcodeFormat barcodeFormat,
			int width, int height) {

		int[] result = null;

		try {
			buildAppropiateWriter(barcodeFormat);
			// Any failure (data the format rejects, a null or unmapped format, a null writer) is
			// swallowed and leaves result null.
			BitMatrix bitMatrix = writer.encode(
					barcodeData,
					getBarcodeFormat(barcodeFormat),
					width,
					height,
					hints);
			result = parsePixels(bitMatrix);
		} catch (Exception e) {
		}

		return result;
	}

	private int[] parsePixels(BitMatrix bitMatrix) {

		// Sized from the matrix, not from the requested width and height, because the writer
		// decides the final dimensions.
		int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];

		for (int y = 0; y < bitMatrix.getHeight(); y++) {
			for (int x = 0; x < bitMatrix.getWidth(); x++) {
				// Row-major order: with a matrix width of 100, pixel (3, 2) goes to index 203.
				pixels[bitMatrix.getWidth() * y + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
			}
		}

		return pixels;
	}

	private void buildAppropiateWriter(BarcodeFormat barcodeFormat) {

		switch (barcodeFormat) {
		case CODE39:
			if (writer == null || !(writer instanceof Code39Writer)) {
				writer = new Code39Writer();
			}
			break;

		case CODE128:
			if (writer == null || !(writer instanceof Code128Writer)) {
				writer = new Code128Writer();
			}
			break;

		case EAN13:
			if (writer == null || !(writer instanceof EAN13Writer)) {
				writer = new EAN13Writer();
			}
			break;

		case EAN8:
			if (writer == null || !(writer instanceof EAN8Writer)) {
				writer = new EAN8Writer();
			}
			break;

		case QR:
			if (writer == null || !(writer instanceof QRCodeWriter)) {
				writer = new QRCodeWriter();
			}
			break;

		case ITF:
			if (writer == null || !(writer instanceof ITFWriter)) {
				writer = new ITFWriter();
			}
			break;
			
		case UPCA:
			if (writer == null || !(writer instanceof UPCAWriter)) {
				writer = new UPCAWriter();
			}
			
		default:
			break;
		}
	}

	private com.google.zxing.BarcodeFormat getBarcodeFormat(BarcodeFormat barcodeFormat) {

		// Formats not listed map to null, which makes the writer's encode call fail.
		com.google.zxing.BarcodeFormat result = null;

		switch (barcodeFormat) {
		case CODE39:
			result = com.google.zxing.BarcodeFormat.CODE_39;
			break;
		case CODE128:
			result = com.google.zxing.BarcodeFormat.CODE_128;
			break;
		case EAN13:
			result = com.google.zxing.BarcodeFormat.EAN_13;
			break;
		case EAN8:
			result = com.google.zxing.BarcodeFormat.EAN_8;
			break;
		case QR:
			result = com.google.zxing.BarcodeFormat.QR_CODE;
			break;
		case ITF:
			result = com.google.zxing.BarcodeFormat.ITF;
			break;
		case UPCA:
			result = com.google.zxing.BarcodeFormat.UPC_A;
			break;

		default:
			break;
		}
		return result;
	}
	
	/**
	 * Opaque ARGB values, so set bits are black and unset bits are white.
	 */
	private static final int BLACK = 0xFF000000;
	private static final int WHITE = 0xFFFFFFFF;

}
