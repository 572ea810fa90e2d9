/*
 * Loads images from URLs, local files or WebDriver screenshots and compares them, either by width
 * and height or by sampling pixel colours. In isElementSceenImageAndUrlImageEqual, the URL image
 * is read first, then getElementImage crops the element's rectangle from a full-page screenshot,
 * and both go to areImagesEqual. Intermediate images are saved as JPEG files along the way. The
 * width and height readers return null for undecodable data and rethrow read failures unchecked.
 */
package org.vallanex.setng.fw.core.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.vallanex.util.UtilRb;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Point;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class ImageCompareUtil {

	/**
	 * Shared by all methods; getImageHeight logs each requested URL at INFO.
	 */
	public static Logger LOGGER = LogUtil.getLogger();

	public static void main(String[] ar) throws IOException {
		checkImage();
	}

	public static void checkImage() throws IOException {
		BufferedImage image = null;

		URL url = new URL("http://demosite.center/4images/data/media/1/DSC_9315.jpg");

		image = ImageIO.read(url);

		BufferedImage imageLocal = ImageIO.read(new File("C://RAVE/rave2.jpg"));

		System.out.println(areImagesEqual(image, imageLocal));
	}

	public static Integer getImageWidth(URL url) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			// Wrapped unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
		if (image == null) {
			// ImageIO.read gives null when no registered reader can decode the data, so null here
			// means "not an image", not a read error.
			return null;
		} else {
			return image.getWidth();
		}
	}

	public static Integer getImageHeight(URL url) {
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "url=" + url);
		}

		BufferedImage image = null;
		try {
			image = ImageIO.read(url);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		if (image == null) {
			return null;
		} else {
			return image.getHeight();
		}
	}

	public static boolean isElementSceenImageAndUrlImageEqual(String urlStr, WebDriver driver, WebElement element) throws IOException {
		BufferedImage imgOnline = null;

		URL url = new URL(urlStr);

		imgOnline = ImageIO.read(url);
		// no reader for the data at the URL
		if (imgOnline == null) {
			// Returning early skips the screenshot entirely when the URL holds no decodable image.
			return false;
		}

		writeImage(imgOnline, "C://RAVE/imgOnline.jpg");

		BufferedImage bufferedElementImage = getElementImage(driver, element);

		writeImage(bufferedElementImage, "C://RAVE/bufferedElementImage.jpg");

		Boolean areEqual = areImagesEqual(imgOnline, bufferedElementImage);
		System.out.println("areEqual=" + areEqual);

		return areEqual;

	}

	private static BufferedImage getElementImage(WebDriver driver, WebElement element) throws IOException {
		UtilRb.threadDotSleep(10000);

		TakesScreenshot takesScreenshot = (TakesScreenshot) driver;
		File screen = takesScreenshot.getScreenshotAs(OutputType.FILE);

		FileUtils.copyFile(screen, new File("C://RAVE/screenFile.jpg"));

		Point location = element.getLocation();

		Dimension dimension = element.getSize();

		BufferedImage bufferedImage = ImageIO.read(screen);

		writeImage(bufferedImage, "C://RAVE/bufferedImage.jpg");

		// The element's page location and size are used directly as pixel coordinates in the
		// screenshot; an element at (20, 40) sized 100x30 yields x 20..119 and y 40..69.
		// getSubimage throws RasterFormatException if that rectangle leaves the screenshot.
		BufferedImage bufferedElementImage = bufferedImage.getSubimage(location.getX(), location.getY(), dimension.getWidth(), dimension.getHeight());
		return bufferedElementImage;
	}

	public static boolean areImagesDimentionsEqual(BufferedImage imgA, BufferedImage imgB) {
		if (imgA.getWidth() == imgB.getWidth() && imgA.getHeight() == imgB.getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean areImagesEqual(BufferedImage imgA, BufferedImage imgB) {
		// The images must be the same size.
		if (imgA.getWidth() == imgB.getWidth() && imgA.getHeight() == imgB.getHeight()) {
			// Sizes are equal at this point, so imgA's serve for both.
			int width = imgA.getWidth();
			int height = imgA.getHeight();

			System.out.println("width==========" + width);
			System.out.println("height==========" + height);
			// Sample every 500th pixel in each direction.
			int pixelSkip = 500;
			// Only grid points 500 pixels apart are checked: a 1200x800 image compares x 0, 500,
			// 1000 at y 0 and 500, six pixels; an image under 500 in both directions compares just
			// (0, 0).
			for (int y = 0; y < height; y=y+pixelSkip) {
				for (int x = 0; x < width; x=x+pixelSkip) {
					System.out.println("imgA.getRGB(x, y)====" + imgA.getRGB(x, y));
					System.out.println("imgB.getRGB(x, y)====" + imgB.getRGB(x, y));

					// Compare the pixels for equality.
					if (imgA.getRGB(x, y) != imgB.getRGB(x, y)) {
						return false;
					}
				}
			}
		} else {
			return false;
		}

		return true;
	}

	public static BufferedImage readImage(String path) throws IOException {
		BufferedImage image = null;

		// The path must be a full URL; a local file needs the file: scheme or a
		// MalformedURLException is thrown.
		URL url = new URL(path);

		image = ImageIO.read(url);

		return image;

	}

	public static Boolean writeImage(BufferedImage image, String path) throws IOException {

		// ImageIO.write returns false, not an exception, when no JPEG writer accepts the image.
		return ImageIO.write(image, "jpg", new File(path));
	}

}
