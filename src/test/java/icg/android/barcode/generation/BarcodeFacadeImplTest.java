/*
 * Checks the barcode facade against ZXing's own reader by encoding each format, framing it in
 * white and decoding it back to the input text. Other tests pin down that failed encodings return
 * null and that pixels come straight from the matrix, with no quiet zone. The decode helper
 * derives width from pixel count and height, so each round trip passes the height it encoded with.
 */
package icg.android.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import icg.android.plugin.interfaces.IBarcodeFacade;
import icg.android.plugin.interfaces.IBarcodeFacade.BarcodeFormat;

import java.util.Arrays;

import org.junit.Test;

public class BarcodeFacadeImplTest {

	private static final int BORDER = 50;

	private IBarcodeFacade facade = new BarcodeFacadeImpl();

	@Test
	public void eachFormatDecodesBackToItsData() throws Exception {
		String[][] cases = {
				{ "CODE39", "CODE39" }, { "CODE128", "code128" }, { "EAN13", "5901234123457" },
				{ "EAN8", "96385074" }, { "QR", "hello world" }, { "ITF", "12345678" },
				{ "UPCA", "012345678905" } };
		for (String[] c : cases) {
			int[] pixels = facade.encodeBarcode(c[1], BarcodeFormat.valueOf(c[0]), 300, 120);
			// The format name is the failure message, so a broken case names itself.
			assertEquals(c[0], c[1], decode(pixels, 120));
		}
	}

	@Test
	public void encodingFailuresGiveNull() {
		assertNull(facade.encodeBarcode("abc", BarcodeFormat.EAN13, 300, 100));
		assertNull(facade.encodeBarcode("", BarcodeFormat.CODE128, 300, 100));
		assertNull(facade.encodeBarcode("hello", null, 300, 100));
	}

	@Test
	public void pixelsAreSizedByTheMatrixWithNoQuietZone() {
		int[] pixels = facade.encodeBarcode("hello", BarcodeFormat.QR, 1, 1);
		// A 1 x 1 request is smaller than the symbol, so the result is the bare 21 x 21 matrix of
		// the smallest QR symbol.
		assertEquals(21 * 21, pixels.length);
		assertEquals(0xFF000000, pixels[0]);
		for (int pixel : pixels) {
			assertTrue(pixel == 0xFF000000 || pixel == 0xFFFFFFFF);
		}
	}

	/**
	 * Adds the white border that the facade leaves out, then reads the barcode with ZXing.
	 */
	private static String decode(int[] pixels, int height) throws Exception {
		int width = pixels.length / height;
		int framedWidth = width + 2 * BORDER;
		int[] framed = new int[framedWidth * (height + 2 * BORDER)];
		// The white fill is the quiet zone the reader needs to find the symbol.
		Arrays.fill(framed, 0xFFFFFFFF);
		for (int y = 0; y < height; y++) {
			// With width 300, the framed width is 400, so row y starts at (y + 50) * 400 + 50.
			System.arraycopy(pixels, y * width, framed, (y + BORDER) * framedWidth + BORDER, width);
		}
		RGBLuminanceSource source = new RGBLuminanceSource(framedWidth, height + 2 * BORDER, framed);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

}
