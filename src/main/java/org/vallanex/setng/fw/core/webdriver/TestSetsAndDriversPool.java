package org.vallanex.setng.fw.core.webdriver;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.vallanex.setng.fw.core.suites.TestSetCanonicalName;
import org.vallanex.setng.fw.core.util.log.LogUtil;
import org.openqa.selenium.WebDriver;

/**
 * Keeps the mapping of test sets to remote nodes and of test sets to their
 * local or remote web drivers, together with the pool of free nodes.
 */

public class TestSetsAndDriversPool {
	/**
	 * Holds free nodes only. A node leaves on checkout and comes back when its session is found
	 * dead.
	 */
	private BlockingQueue<URL> nodesPool = new LinkedBlockingDeque<URL>();
	/**
	 * Every node ever added. This list never shrinks, so remote mode stays on once any node
	 * exists.
	 */
	ArrayList<URL> allNodes = new ArrayList<URL>();

	// The sets' threads read and change these maps at the same time.
	Map<TestSetCanonicalName, URL> testSetAndNodes = new ConcurrentHashMap<TestSetCanonicalName, URL>();
	Map<TestSetCanonicalName, WebDriver> testSetAndRemoteDrivers = new ConcurrentHashMap<TestSetCanonicalName, WebDriver>();
	Map<TestSetCanonicalName, WebDriver> testSetAndLocalDrivers = new ConcurrentHashMap<TestSetCanonicalName, WebDriver>();
	Wd wd = null;

	private static Logger LOGGER = LogUtil.getLogger();

	public TestSetsAndDriversPool(Browser browser, Map<String, String> dCapablities, PF platform, String suiteName) {
		wd = new Wd(browser, dCapablities, platform, suiteName);
	}

	/**
	 * In local mode there is one driver per set, replaced when its session is gone. In remote
	 * mode, nodes of dead sessions are freed first, then a new set is bound to a free node,
	 * blocking until one is available.
	 */
	public WebDriver getDriver(TestSetCanonicalName testSetCanonicalName) {
		LOGGER.log(Level.INFO, Thread.currentThread() + " : " + testSetCanonicalName);
		WebDriver dr = null;
		// Local mode
		if (!isItRemoteMode()) {
			dr = testSetAndLocalDrivers.get(testSetCanonicalName);
			if (dr == null) {
				dr = wd.getLocalWebDriver(testSetCanonicalName);
				testSetAndLocalDrivers.put(testSetCanonicalName, dr);
			} else if (!isSessionValid(dr)) {// Driver Not Valid
				testSetAndLocalDrivers.remove(testSetCanonicalName);
				dr = wd.getLocalWebDriver(testSetCanonicalName);
				testSetAndLocalDrivers.put(testSetCanonicalName, dr);
			}
		} else {// Remote Mode
			// This must run before the lookup so that a set whose session died gets a fresh driver
			// and its old node is already back in the pool.
			reCheckDrivers();
			// Find driver
			dr = testSetAndRemoteDrivers.get(testSetCanonicalName);
			if (dr == null) {
				try {
					URL node = getNodeFromPool();
					if (node == null) {
						throw new RuntimeException("No node became free for " + testSetCanonicalName);
					}
					addSetAndRemoteDriver(testSetCanonicalName, node,
							wd.getRemoteWebDriver(node, testSetCanonicalName));
				} catch (InterruptedException e) {
					// An interruption while waiting for a node is rethrown unchecked.
					throw new RuntimeException(e);
				}
				dr = testSetAndRemoteDrivers.get(testSetCanonicalName);
			}
		}
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "Got driver from Pool =" + dr);
		}

		return dr;
	}

	/**
	 * The set's driver while its session is alive, else null. Unlike getDriver, it never starts
	 * one.
	 */
	public WebDriver getLiveDriver(TestSetCanonicalName testSetCanonicalName) {
		WebDriver dr = (isItRemoteMode() ? testSetAndRemoteDrivers : testSetAndLocalDrivers).get(testSetCanonicalName);
		return dr != null && isSessionValid(dr) ? dr : null;
	}

	/**
	 * Remote mode is on as soon as at least one node has been added.
	 * 
	 * @return
	 */
	private Boolean isItRemoteMode() {
		if (allNodes.size() > 0) {
			return true;
		}
		return false;
	}

	public void addSetAndLocalDriver(TestSetCanonicalName setName, WebDriver driver) {
		testSetAndLocalDrivers.put(setName, driver);
	}

	/**
	 * we are mapping Set & webdriver from the Node(HUB).
	 * 
	 * 
	 * @param setConanicalName
	 * @param driver
	 */
	public void addSetAndRemoteDriver(TestSetCanonicalName setConanicalName, URL node, WebDriver driver) {
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "testSetAndNodes.put(" + setConanicalName + "," + node + ")");
		}
		testSetAndNodes.put(setConanicalName, node);
		if (LOGGER.isLoggable(Level.INFO)) {
			LOGGER.log(Level.INFO, "testSetAndDrivers.put(" + setConanicalName + "," + driver + ")");
		}
		testSetAndRemoteDrivers.put(setConanicalName, driver);
	}

	/**
	 * This is a live view of the map and changes as sets are removed.
	 */
	public Set<TestSetCanonicalName> getSets() {
		return testSetAndNodes.keySet();
	}

	// Takes the next free node, waiting up to 24 hours; null if none became
	// available in that time.
	public synchronized URL getNodeFromPool() throws InterruptedException {
		LOGGER.log(Level.INFO, "...................................Wating thread: " + Thread.currentThread()
				+ " ; for avaliable next node in the  Pool.");
		// The method is synchronized, so while one thread waits here the others queue on the lock.
		URL node = nodesPool.poll(24, TimeUnit.HOURS);
		LOGGER.log(Level.INFO,
				"................................... Thread: " + Thread.currentThread() + " ; got next node from the  Pool." + "="
						+ node);
		return node;
	}

	/**
	 * Logs every set-to-node mapping at INFO before the lookup. Returns null if the set has no
	 * node.
	 */
	public URL getNode(TestSetCanonicalName setCanonicalName) {
		Iterator<TestSetCanonicalName> it = testSetAndNodes.keySet().iterator();
		if (LOGGER.isLoggable(Level.INFO)) {
			while (it.hasNext()) {
				TestSetCanonicalName setName = it.next();
				LOGGER.log(Level.INFO, "set=" + setName + " : " + testSetAndNodes.get(setName));
			}
			LOGGER.log(Level.INFO, "testSetAndNodes.get(" + setCanonicalName + ")=" + testSetAndNodes.get(setCanonicalName));
		}
		return testSetAndNodes.get(setCanonicalName);
	}

	private void removeTestSetRemote(TestSetCanonicalName setName) {
		testSetAndNodes.remove(setName);
		testSetAndRemoteDrivers.remove(setName);
	}

	private boolean returnNodeToPool(URL url) {
		// The deque was built without a capacity, so offer accepts up to Integer.MAX_VALUE
		// entries.
		return nodesPool.offer(url);
	}

	public void reCheckDrivers() {
		LOGGER.log(Level.INFO, Thread.currentThread() + " : START");

		// Keys are copied first, because removing entries while iterating the key set would throw
		// ConcurrentModificationException.
		Set<TestSetCanonicalName> set = testSetAndNodes.keySet();
		Iterator<TestSetCanonicalName> it = set.iterator();
		ArrayList<TestSetCanonicalName> tsc = new ArrayList<TestSetCanonicalName>();
		while (it.hasNext()) {
			TestSetCanonicalName next = it.next();
			LOGGER.log(Level.INFO, Thread.currentThread() + ": next set name=" + next);
			tsc.add(next);
		}
		for (TestSetCanonicalName testSetCanonicalName : tsc) {
			LOGGER.log(Level.INFO, Thread.currentThread() + " : " + testSetCanonicalName);

			// A set that has a node but no driver gets null here and is treated as dead.
			WebDriver driver = testSetAndRemoteDrivers.get(testSetCanonicalName);
			if (isSessionValid(driver) == false) {
				// The WebDriver / browser or node not available. So return the
				// node to Pool
				// Taken out at once, so that of two threads checking together only one offers the node.
				URL url = testSetAndNodes.remove(testSetCanonicalName);
				if (url != null) {
					returnNodeToPool(url);
				}
				removeTestSetRemote(testSetCanonicalName);
			}
		}

		LOGGER.log(Level.INFO, Thread.currentThread() + " : END");

	}

	/**
	 * This function Checks whether a webdriver session is valid.
	 * 
	 * @param driver
	 * @return
	 */
	private boolean isSessionValid(WebDriver driver) {
		// A null driver or a failing toString lands in the catch and counts as invalid.
		boolean isSessionValid = false;
		try {
			// A driver without a session shows "(null)" in its toString()
			if (driver.toString().contains("(null)")) {
				isSessionValid = false;
			} else {
				isSessionValid = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {// Session already closed. So this try is need.
				// Errors from close and quit are ignored, since the result is invalid either way.
				driver.close();
				driver.quit();
			} catch (Exception ex) {
			}
			isSessionValid = false;
		}

		return isSessionValid;

	}

	public void addNewNode(URL url) {
		// Adding the same URL twice puts it in the pool twice.
		allNodes.add(url);
		returnNodeToPool(url);
	}

	/**
	 * Counts all nodes, busy ones included.
	 */
	public Integer getAvailableNodesSize() {
		return allNodes.size();
	}

}
