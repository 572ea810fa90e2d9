/*
 * Defines the runner's command-line flags, parses the arguments with CommandLine in the
 * constructor, and exposes each flag's value as a string or a parsed number. Every flag needs a
 * following value. -help alone in first position prints usage and exits, and any other unknown or
 * valueless flag throws with the usage text. Wait and timeout getters prefer their own flag and
 * fall back to the shared -AWT value. Capabilities are read separately, as name:value arguments
 * that follow a non-flag argument.
 */
package org.vallanex.setng.fw.core.runners.bo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.vallanex.setng.fw.core.webdriver.Browser;

public class Flags {

	/**
	 * Maps each flag to a description. Its keys are the accepted flags, and its entries make up
	 * the usage text.
	 */
	private Map<String, String> flagCodeAndDesc = new HashMap<String, String>();

	CommandLine cmd = null;

	// command line based options
	private String help = "-help";
	private String browserFlag = "-B";
	private String pageLoadFlag = "-PL";
	
	private String platFormFlag = "-SPF";

	private String deviceFlag = "-DV";
	private String deviceModelFlag = "-DM";

	private String logFlag = "-L";
	private String nodesFlag = "-NS";

	private String setsFlag = "-sets";
	private String suitesFlag = "-suites";

	private String slowMotionFlag = "-SM";
	private String ajaxTimeoutFlag = "-ALT";

	private String nThreadsFlag = "-NT"; // no. of treads at a time for
											// parallel test sets runs.

	private String nSuiteThreadsFlag = "-NST";

	private String timesToRunFlag = "-TTR"; // No of times to run the
											// suite

	private String implicitWaitFlag = "-IW";
	private String customWaitFlag = "-CW";

	private String topLevelDomainFlag = "-TLD";

	private String allWaitTimeOutsFlag = "-AWT";

	private String ignorePageLoadTimeoutFlag = "-IPLT";

	private String isScreenShotOnFlag = "-SS";

	private String suiteNameFlag = "-suiteName";

	public Flags(String[] args) {

		cmd = new CommandLine();
		flagCodeAndDesc.put(help, "help");

		// Declare options
		flagCodeAndDesc.put(browserFlag, "browserFlag");
		flagCodeAndDesc.put(pageLoadFlag, "pageLoadFlag");

		flagCodeAndDesc.put(platFormFlag, "platFormFlag");
		flagCodeAndDesc.put(deviceFlag, "deviceFlag");
		flagCodeAndDesc.put(deviceModelFlag, "deviceModelFlag");

		flagCodeAndDesc.put(logFlag, "logFlag");
		flagCodeAndDesc.put(nodesFlag, "nodesFlag");

		flagCodeAndDesc.put(setsFlag, "setsFlag");
		flagCodeAndDesc.put(suitesFlag, "suitesFlag");

		flagCodeAndDesc.put(slowMotionFlag, "slowMotionFlag");
		flagCodeAndDesc.put(ajaxTimeoutFlag, "ajaxTimeoutFlag");

		flagCodeAndDesc.put(nThreadsFlag, "nThreadsFlag");
		flagCodeAndDesc.put(nSuiteThreadsFlag, "nSuiteThreadsFlag");

		flagCodeAndDesc.put(timesToRunFlag, "timesToRunFlag");

		flagCodeAndDesc.put(implicitWaitFlag, "implicitWaitFlag");
		flagCodeAndDesc.put(customWaitFlag, "customWaitFlag");

		flagCodeAndDesc.put(allWaitTimeOutsFlag, "allWaitTimeOutsFlag");

		flagCodeAndDesc.put(topLevelDomainFlag, "domainFlag");

		flagCodeAndDesc.put(ignorePageLoadTimeoutFlag, "ignorePageLoadTimeoutFlag");

		flagCodeAndDesc.put(isScreenShotOnFlag, "isScreenShotOnFlag");

		flagCodeAndDesc.put(suiteNameFlag, "suiteNameFlag");

		// Must run before parse, because parse accepts only the flags registered here.
		cmd.saveFlagValues(flagCodeAndDesc.keySet());

		String r = cmd.parse(args);
		// CommandLine returns -help only when it is the first argument. Anywhere else it is parsed
		// like any other flag that takes a value.
		if (help.equals(r)) {
			usage("");
			System.exit(0);
		}
		// if invalid flag provided
		if (r != null) {
			enforceUsage("Flag : " + r + " is not allowed.  See the usage below.");
		}

		// The browser name is checked only when -B was given. A missing browser is passed on as
		// null.
		if (getBrowserName() != null && !Browser.isAvailableBrowser(getBrowserName()))
			enforceUsage();

	}

	String capablitySeparator = ":";

	/**
	 * Collects name:value capabilities from arguments that follow an
	 * argument which is not a flag.
	 * 
	 * @param args the command line arguments
	 * @return the capability names mapped to their values
	 */
	public Map<String, String> parseCapablities(String[] args) {
		Map<String, String> capablities = new HashMap<String, String>();

		String preceding = null;
		String present = null;
		for (int i = 0; i < args.length; i++) {
			preceding = args[i];
			if (i + 1 >= args.length)
				break;
			present = args[i + 1];

			if ((preceding.indexOf("-") < 0) && present.contains(capablitySeparator)) {
				String[] cap = present.split(capablitySeparator);
				capablities.put(cap[0], cap[1]);
			}
		}

		return capablities;
	}

	public void enforceUsage() {
		enforceUsage("");
	}

	public void enforceUsage(String message) {
		// Unchecked, so the constructor throws straight out to its caller with the usage text
		// appended.
		throw new RuntimeException(message + "\n" + this.toString());
	}

	public void usage(String message) {
		System.out.println(message + "\n" + this.toString());
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Iterates a HashMap, so the option lines come out in no fixed order.
		for (String key : flagCodeAndDesc.keySet()) {
			sb.append(getOptionLine(key, flagCodeAndDesc.get(key)));
		}
		String string = "The usage is \n\t java -jar doggies.jar Options"
				+ "Options are " + sb;
		return string;
	}

	private String getOptionLine(String flag, String desc) {
		// Removes Flag from the description, so browserFlag becomes browser and domainFlag becomes
		// domain.
		String description = desc.replaceAll("Flag", "");
		return ("\n\t\t " + flag + "\t <" + description + ">");
	}

	public String getBrowserName() {
		return cmd.getFlagValue(browserFlag);
	}
	
	public String getSuiteName() {
		return cmd.getFlagValue(suiteNameFlag);
	}

	public String getDevice() {
		return cmd.getFlagValue(deviceFlag);
	}

	public String getDeviceModel() {
		return cmd.getFlagValue(deviceModelFlag);
	}
	
	public String getPageloadTimeout() {
		return cmd.getFlagValue(pageLoadFlag);
	}

	public Integer getPageloadTimeoutIntValue() {
		// Example: -PL 30 -AWT 10 gives 30 and -AWT 10 alone gives 10. -PL abc -AWT 10 gives 10
		// because abc does not parse, and neither flag gives null.
		if(getIntegerValue(cmd.getFlagValue(pageLoadFlag)) != null)
			return getIntegerValue(cmd.getFlagValue(pageLoadFlag));
		else if(getAllWaitIntValue() != null)
			return getAllWaitIntValue();
		else
			return null;
	}

	/**
	 * An absent value arrives as null, which parseInt rejects just like non-numeric text, so both
	 * give null instead of an exception.
	 */
	private Integer getIntegerValue(String strVal) {
		Integer to = null;
		try {
			to = Integer.parseInt(strVal);
		} catch (Exception e) {
		}

		return to;
	}
	
	public String getLogLevel() {
		return cmd.getFlagValue(logFlag);
	}

	String suitesSeparator = ",";

	public List<String> getSets() throws MalformedURLException {
		return getList(setsFlag, suitesSeparator);
	}

	public List<String> getSuites() throws MalformedURLException {
		return getList(suitesFlag, suitesSeparator);
	}

	String nodesSeparator = ",";

	/**
	 * Returns an empty list rather than null when -NS is absent. An entry that is not a valid URL
	 * throws MalformedURLException.
	 */
	public List<URL> getNodesURLs() throws MalformedURLException {
		List<URL> nodes = new ArrayList<URL>();
		
		List<String> list = getList(nodesFlag, nodesSeparator);
		if(list != null) {
			for (String string : list) {
				nodes.add(new URL(string));
			}
		return nodes;
		}	
		return nodes;
			
	}

	/**
	 * Returns null when the flag is absent. StringTokenizer drops empty pieces, so a,,b gives [a,
	 * b].
	 */
	public List<String> getList(String flag, String separator) {
		List<String> strElements = null;

		String str = cmd.getFlagValue(flag);

		if (str != null) {
			strElements = new ArrayList<String>();

			StringTokenizer stoken = new StringTokenizer(str, separator);

			while (stoken.hasMoreTokens()) {

				String nextToken = stoken.nextToken();
				strElements.add(nextToken);

			}
			return strElements;
		} else
			return strElements;

	}
	

	public String getPlatForm() {
		return cmd.getFlagValue(platFormFlag);
	}

	public String getSlowMotion() {
		return cmd.getFlagValue(slowMotionFlag);
	}

	public Integer getSlowMotionIntValue() {
		return getIntegerValue(cmd.getFlagValue(slowMotionFlag));
	}

	public String getAjaxTimeout() {
		return cmd.getFlagValue(ajaxTimeoutFlag);
	}

	public Integer getAjaxTimeoutIntValue() {
		if(getIntegerValue(cmd.getFlagValue(ajaxTimeoutFlag)) != null)
			return getIntegerValue(cmd.getFlagValue(ajaxTimeoutFlag));
		else if(getAllWaitIntValue() != null)
			return getAllWaitIntValue();
		else
			return null;
	}

	public String getnThreads() {
		return cmd.getFlagValue(nThreadsFlag);
	}

	public Integer getnThreadsIntValue() {
		return getIntegerValue(cmd.getFlagValue(nThreadsFlag));
	}

	public String getnSuiteThreads() {
		return cmd.getFlagValue(nSuiteThreadsFlag);
	}

	public Integer getnSuiteThreadsIntValue() {
		return getIntegerValue(cmd.getFlagValue(nSuiteThreadsFlag));
	}

	public String getTimesToRun() {
		return cmd.getFlagValue(timesToRunFlag);
	}

	public Integer getTimesToRunIntValue() {
		return getIntegerValue(cmd.getFlagValue(timesToRunFlag));
	}
	
	public Integer getImplicitWaitIntValue() {
		if(getIntegerValue(cmd.getFlagValue(implicitWaitFlag)) != null)
			return getIntegerValue(cmd.getFlagValue(implicitWaitFlag));
		else if(getAllWaitIntValue() != null)
			return getAllWaitIntValue();
		else
			return null;
	}
	
	public Integer getCustomWaitIntValue() {
		if(getIntegerValue(cmd.getFlagValue(customWaitFlag)) != null)
			return getIntegerValue(cmd.getFlagValue(customWaitFlag));
		else if(getAllWaitIntValue() != null)
			return getAllWaitIntValue();
		else
			return null;
	}
	
	public Integer getAllWaitIntValue() {
		return getIntegerValue(cmd.getFlagValue(allWaitTimeOutsFlag));
	}

	public String getTopLevelDomain() {
		return cmd.getFlagValue(topLevelDomainFlag);
	}

	public boolean getIgnorePageLoadTimeout() {
		// True only when the value is true in any letter case. An absent value or any other text
		// gives false.
		return Boolean.parseBoolean(cmd.getFlagValue(ignorePageLoadTimeoutFlag));
	}

	public boolean getIsScreenShotOn() {
		return Boolean.parseBoolean(cmd.getFlagValue(isScreenShotOnFlag));
	}
	
}
