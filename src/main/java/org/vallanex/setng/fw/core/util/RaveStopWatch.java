/*
 * Extends the commons-lang StopWatch with elapsed time in whole seconds.
 */
package org.vallanex.setng.fw.core.util;

import org.apache.commons.lang3.time.StopWatch;

public class RaveStopWatch extends StopWatch {

	public int getTimeInSeconds() {
		long timeMilliseconds = this.getTime();
		// Integer division truncates, so 2999 ms gives 2.
		return (int) (timeMilliseconds / 1000L);
	}

}
