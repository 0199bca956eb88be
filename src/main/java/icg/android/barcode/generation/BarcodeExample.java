package icg.android.barcode.generation;

// Stands in for the app that loads the plug-in: it only calls the plug-in and saves what it returns.

import icg.android.plugin.interfaces.IBarcodeFacade;
import icg.android.plugin.interfaces.IBarcodeFacade.BarcodeFormat;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BarcodeExample {

	/**
	 * Arguments: FORMAT DATA WIDTH HEIGHT FILE. Writes the barcode to FILE as a PNG.
	 */
	public static void main(String[] args) throws IOException {

		String data = args[1];
		int height = Integer.parseInt(args[3]);
		IBarcodeFacade facade = new BarcodeFacadeImpl();
		int[] pixels = facade.encodeBarcode(
				data,
				BarcodeFormat.valueOf(args[0]),
				Integer.parseInt(args[2]),
				height);

		if (pixels == null) {
			System.err.println("Could not encode '" + data + "' as " + args[0]);
			System.exit(1);
		}

		int width = pixels.length / height;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, width, height, pixels, 0, width);
		File file = new File(args[4]);
		ImageIO.write(image, "png", file);
		System.out.println(file + ": " + width + " x " + height + " pixels");
	}

}
