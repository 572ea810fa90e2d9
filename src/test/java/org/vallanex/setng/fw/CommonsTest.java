/*
 * JUnit checks of thread-local test variables, of the random-number helper's no-repeat rule
 * together with LimitedSizeQueue, and of ImageCompareUtil's comparing, writing and reading of
 * images.
 */
package org.vallanex.setng.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.vallanex.setng.fw.core.com.BaseWebWDCommons;
import org.vallanex.setng.fw.core.util.ImageCompareUtil;
import org.vallanex.setng.fw.core.util.LimitedSizeQueue;
import org.vallanex.setng.fw.sets.Person;
import org.vallanex.util.UtilRb;

/** Jobs 13 and 14: per-thread variables for tests and the image helpers; the report names' random part. */
public class CommonsTest {

	@Test
	public void variablesAreKeptPerThread() throws Exception {
		Person person = new Person();
		// Values put here belong to the calling thread only.
		BaseWebWDCommons.putVariableInThreadLocal("user", "ada");
		BaseWebWDCommons.putVarInThreadLocalList("cities", "London");
		// Two adds under one key build a list in insertion order.
		BaseWebWDCommons.putVarInThreadLocalList("cities", "Paris");
		BaseWebWDCommons.putTypeVariableInThreadLocal("person", person);

		assertEquals("ada", BaseWebWDCommons.getVariableInThreadLocal("user"));
		assertEquals(List.of("London", "Paris"), BaseWebWDCommons.getListInThreadLocalList("cities"));
		assertArrayEquals(new Object[] { "London", "Paris" }, BaseWebWDCommons.getObjectArrayInThreadLocalList("cities"));
		assertSame(person, BaseWebWDCommons.getTypeVariableInThreadLocal("person", Person.class));
		// A key that was never put gives null, not an empty list.
		assertNull(BaseWebWDCommons.getListInThreadLocalList("none"));

		// A fresh executor thread sees none of this thread's variables, so its lookup of user is
		// null.
		String other = Executors.newSingleThreadExecutor()
				.submit(() -> BaseWebWDCommons.getVariableInThreadLocal("user")).get();
		assertNull(other);
	}

	@Test(timeout = 10000)
	public void randomNumbersDoNotRepeatARecentOne() {
		Set<String> digits = new HashSet<String>();
		// Eight one-digit draws must all be distinct, so no draw repeats one of the recent ones.
		for (int i = 0; i < 8; i++) {
			digits.add(UtilRb.getRandomNumberString(1));
		}
		assertEquals(8, digits.size());
		// Every digit is recent now, so the ninth may repeat one.
		assertTrue(digits.contains(UtilRb.getRandomNumberString(1)));

		// With capacity 2, adding c evicts a, the oldest entry.
		LimitedSizeQueue<String> recent = new LimitedSizeQueue<String>(2);
		recent.add("a");
		recent.add("b");
		recent.add("c");
		assertFalse(recent.contains("a"));
		assertTrue(recent.contains("b") && recent.contains("c"));
	}

	@Test
	public void imagesAreComparedWrittenAndRead() throws Exception {
		// New TYPE_INT_RGB images start all black, so the two compare equal until one pixel is set
		// to white.
		BufferedImage one = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		BufferedImage two = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		assertTrue(ImageCompareUtil.areImagesEqual(one, two));
		two.setRGB(0, 0, 0xFFFFFF);
		assertFalse(ImageCompareUtil.areImagesEqual(one, two));
		// The two still have the same 4x3 size after the pixel change. A 3x4 image differs in size
		// and so is also not equal.
		assertTrue(ImageCompareUtil.areImagesDimentionsEqual(one, two));
		assertFalse(ImageCompareUtil.areImagesDimentionsEqual(one, new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB)));
		assertFalse(ImageCompareUtil.areImagesEqual(one, new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB)));

		// Written under target and read back by URI string. After the round trip only the
		// dimensions are compared.
		File file = new File("target/image.jpg");
		assertTrue(ImageCompareUtil.writeImage(one, file.getPath()));
		BufferedImage read = ImageCompareUtil.readImage(file.toURI().toString());
		assertTrue(ImageCompareUtil.areImagesDimentionsEqual(one, read));
		// Width and height read from the file's URL come back as Integer 4 and 3.
		assertEquals(Integer.valueOf(4), ImageCompareUtil.getImageWidth(file.toURI().toURL()));
		assertEquals(Integer.valueOf(3), ImageCompareUtil.getImageHeight(file.toURI().toURL()));
	}
}
