package icg.android.plugin.interfaces;

/**
 * Plug-in interface for barcode generation: the app that loads the plug-in calls it.
 */
public interface IBarcodeFacade {

	public enum BarcodeFormat {
		CODE39, CODE128, EAN13, EAN8, QR, ITF, UPCA
	}

	/**
	 * @return the barcode as opaque black and white ARGB pixels in rows, or null if encoding fails.
	 */
	public int[] encodeBarcode(String barcodeData, BarcodeFormat barcodeFormat, int width, int height);

}
