/*
 * Checks an installed app version against version data in an XML document fetched from a server
 * URL and turns the result into an update decision. The AsyncTask entry runs
 * executeVersionControlTask off the main thread and hands its table to the delegate's
 * prepareAlert, and the static method can also be called directly. Parameters are validated, the
 * platform picks which message keys to read, and each key is read through XPath. Versions are then
 * rewritten in a comparable digit form and padded to one length, and compareVersions writes
 * mandateCode, message and downloadURL. All steps share the static attributesToReturn table, and a
 * failure sets it to null, which tells the caller that no decision was made.
 */
package com.ralvanix.versioncontrolnative;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class PullXml extends AsyncTask<String, String, Hashtable<String, String>> {

	/**
	 * Being static, this is one table for all instances and calls; executeVersionControlTask
	 * replaces it at the start of each check, and any later step may set it to null.
	 */
	static Hashtable<String, String> attributesToReturn = new Hashtable<String, String>();
	/**
	 * Gets the result table in onPostExecute, which AsyncTask runs on the main thread once the
	 * background work ends.
	 */
	public VersionAsyncListener delegate = null;

    public PullXml(VersionAsyncListener delegate){
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Hashtable<String, String> doInBackground(String... params) {
    	// The parameters must come in this order: server URL, installed version name, platform
    	// ("ANDROID" or "ANDROIDTABLET"), then the app ID that names the root element in the XPath
    	// query.
    	String serverURL = params[0];
    	String appVersion = params[1];
    	String platform = params[2];
    	String appID = params[3];
    	return executeVersionControlTask(serverURL,appVersion,platform,appID);
    }

    @Override
    protected void onPostExecute(Hashtable<String, String> result) {
        // result may be null when the check failed; prepareAlert receives it as it is.
        delegate.prepareAlert(result);
	}
    
    
    /*This method is the initial entry point for VersionControl*/    
	public static Hashtable<String, String> executeVersionControlTask(String serverURL, String appVersion, String platform, String appID){
		// Each check starts from an empty table, which a failure below sets to null.
		attributesToReturn = new Hashtable<String, String>();
		// Validate the request parameters first.
		validateInput(appID);
		validateInput(serverURL);
		validateInput(platform);
		validateInput(appVersion);
		
		// if all request parameters are valid
		if(attributesToReturn!=null){
			// attributesToCollect lists the message keys to read; the values read go into the
			// local map under the same names.
			ArrayList<String> attributesToCollect = new ArrayList<String>();
			Hashtable<String, String> attributesToReturnWithValuesMap=new Hashtable<String, String>();
			try{
				// based upon the platform extract the list of nodes to be recovered
				attributesToCollect = attributesToExtract(platform);
				// A platform other than the two known names gives null here, which ends the check
				// with no decision.
				if(attributesToCollect==null){
					attributesToReturn = null;
					return attributesToReturn;
				}
	
				/* populate the parser */
	
				XPathFactory xPathfactory = XPathFactory.newInstance();
				XPath xpath = xPathfactory.newXPath();
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// do not expand entity references from the downloaded document
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc;
				XPathExpression expr;
				String versionNumber;
				
				// iterate through the list of nodes to be extracted
				for (int stepper = 0; stepper < attributesToCollect.size(); stepper++) {
						// The document at serverURL is parsed again on every pass, once per key,
						// before the query for that key runs.
						doc = builder.parse(serverURL);
						// For appID "MyApp" and key "mandatory.message" the query is
						// //MyApp[@module='AppVersions']/Language[@name='en_US']/message[@name='mandatory.message']/text();
						// evaluated as a STRING it gives "" when no such node exists.
						expr = xpath.compile("//" + appID
								+ "[@module='AppVersions']/Language[@name='en_US']/message[@name='"
								+ attributesToCollect.get(stepper) + "']/text()");
						versionNumber = (String) expr.evaluate(doc,
								XPathConstants.STRING);
						attributesToReturnWithValuesMap.put(attributesToCollect.get(stepper), versionNumber);
						// The put above always leaves the map non-empty, so any key with an empty
						// value clears the map and stops the loop, and the size test below then
						// returns null.
						if(versionNumber.equalsIgnoreCase("")&&attributesToReturnWithValuesMap.isEmpty()==false){
							attributesToReturnWithValuesMap.clear();
							break;
						}
				}
				if (attributesToReturnWithValuesMap.size()>0) {
					String minVersionsupported = null;
					String playStoreVersion = null;
					String downloadURL = null;

					// platform already matched one of these two names in attributesToExtract, so
					// one of the branches always sets the three values.
					if (platform.equalsIgnoreCase("ANDROID")) {
						minVersionsupported = partsInThreeDigits(attributesToReturnWithValuesMap
								.get("android.minsupporteduiversion"));
						playStoreVersion = partsInThreeDigits(attributesToReturnWithValuesMap
								.get("android.playstoreversion"));
						downloadURL = attributesToReturnWithValuesMap.get("androidDownloadUrl");
					} else if (platform.equalsIgnoreCase("ANDROIDTABLET")) {
						minVersionsupported = partsInThreeDigits(attributesToReturnWithValuesMap
								.get("androidtablet.minsupporteduiversion"));
						playStoreVersion = partsInThreeDigits(attributesToReturnWithValuesMap
								.get("androidtablet.playstoreversion"));
						downloadURL = attributesToReturnWithValuesMap.get("androidtabletDownloadUrl");
					}
					String appVersionOnPhone = partsInThreeDigits(appVersion);
					String mandatoryMessage = attributesToReturnWithValuesMap
							.get("mandatory.message");
					String optionalMessage = attributesToReturnWithValuesMap
							.get("optional.message");
					// This step writes its decision into attributesToReturn, or sets it to null on
					// failure, and the final return passes that table on.
					appendZerosAndCompare(minVersionsupported,playStoreVersion,appVersionOnPhone,downloadURL,mandatoryMessage,
							optionalMessage);				} else {
					// Reached only when a key had an empty value; the shared table still holds the
					// empty table set at the start, but this call returns null.
					return null;
				}
			}
			catch (Exception e) {
				// Failures in parser setup, download, parsing or XPath all land here and end the
				// check with null.
				attributesToReturn = null;
				return attributesToReturn;
			}
		}
		return attributesToReturn;
	}

	/* This method is responsible for populating the list of attributes to be 
	 * compared against the app version
	 * */ 
	private static ArrayList<String> attributesToExtract(String platform){
		ArrayList<String> attributesIdentified;
		try{
			attributesIdentified = new ArrayList<String>();
			// Version keys come before the message keys, so a missing version value stops the loop
			// before the messages are read.
			if (platform.equalsIgnoreCase("ANDROID")) {
				attributesIdentified.add("android.playstoreversion");
				attributesIdentified.add("android.minsupporteduiversion");
				attributesIdentified.add("androidDownloadUrl");

			} else if (platform.equalsIgnoreCase("ANDROIDTABLET")) {
				attributesIdentified.add("androidtablet.playstoreversion");
				attributesIdentified.add("androidtablet.minsupporteduiversion");
				attributesIdentified.add("androidtabletDownloadUrl");

			} else {
				attributesIdentified=null;
			}
			if(attributesIdentified!=null){
			// Both platforms share the two message keys, read after the three platform keys.
			attributesIdentified.add("mandatory.message");
			attributesIdentified.add("optional.message");
			}
		}catch(Exception e){
			attributesIdentified = null;
		}
		return attributesIdentified;
	}
	
	/* Writes each dotted part of a version in three digits, so that "1.9" gives "001009" and
	 * "1.10" gives "001010", and a version compares part by part once the zeros below make the
	 * lengths equal. */
	private static String partsInThreeDigits(String version) {
		StringBuilder digits = new StringBuilder();
		// For "2.5.1" the parts 2, 5 and 1 give "002005001"; a part longer than three characters
		// is appended whole.
		for (String part : version.split("\\.")) {
			digits.append(String.format("%3s", part).replace(' ', '0'));
		}
		return digits.toString();
	}

	/* This method is used to compute a common length for all attributes before comparing.*/
	private static void appendZerosAndCompare(String minVersionsupported, String playStoreVersion, String appVersionOnPhone, String downloadURL,
			 String mandatoryMessage, String optionalMessage) {
		try {
			int minVersionsupportedlength = minVersionsupported.length();
			int playStoreVersionlength = playStoreVersion.length();
			int appVersionOnPhonelength = appVersionOnPhone.length();
			// For minimum "1.9", store "2.5.1" and phone "1.10" the forms are "001009",
			// "002005001" and "001010"; maxLength is 9, so zeros on the right give "001009000" and
			// "001010000". The trailing zeros also make "1" and "1.0" compare equal.
			int maxLength = Math.max(minVersionsupportedlength, playStoreVersionlength);
           maxLength = Math.max(maxLength, appVersionOnPhonelength);
			// make length of all inputs equal
			if (minVersionsupportedlength < maxLength) {
				do {
					minVersionsupported = minVersionsupported + "0";
					minVersionsupportedlength = minVersionsupported.length();
				} while (maxLength - minVersionsupportedlength != 0);
			}
			if (playStoreVersionlength < maxLength) {
				do {
					playStoreVersion = playStoreVersion + "0";
					playStoreVersionlength = playStoreVersion.length();
				} while (maxLength - playStoreVersionlength != 0);
			}
			if (appVersionOnPhonelength < maxLength) {
				do {
					appVersionOnPhone = appVersionOnPhone + "0";
					appVersionOnPhonelength = appVersionOnPhone.length();
				} while (maxLength - appVersionOnPhonelength != 0);
			}
			// convert input Strings into numbers
			long minVersionNumber = Long.parseLong(minVersionsupported);
			long playStoreVersionNumber = Long.parseLong(playStoreVersion);
			long appVersionOnPhone_num = Long.parseLong(appVersionOnPhone);
			compareVersions(minVersionNumber, playStoreVersionNumber,
					appVersionOnPhone_num,downloadURL,  mandatoryMessage, optionalMessage);
		} catch (Exception e) {
			attributesToReturn = null;
		}
	}

	/*
	 * This method records the update decision based upon the result from comparing 
	 * APP version with versions at server
	 * */
	private static void compareVersions(long minVersionNumber,
			long playStoreVersionNumber, long appVersionOnPhone_num, String downloadURL,
			String mandatoryMessage, String optionalMessage) {
		try {
			// With the example numbers, 1010000 is not below 1009000 but is below 2005001, so the
			// optional branch is taken and mandateCode is "0".
			if (appVersionOnPhone_num < minVersionNumber) {
				/*
				 * Mandatory update case
				 * */		
				attributesToReturn.put("mandateCode", "1");
				// Both update cases store the message and downloadURL that VersionController shows
				// in its dialog and opens on OK.
				attributesToReturn.put("message", mandatoryMessage);
				attributesToReturn.put("downloadURL", downloadURL);
			} else if (appVersionOnPhone_num >= minVersionNumber
					&& appVersionOnPhone_num < playStoreVersionNumber) {
				/*
				 * Non-Mandatory message to be flashed
				 * */
				attributesToReturn.put("mandateCode", "0");
				attributesToReturn.put("message", optionalMessage);
				attributesToReturn.put("downloadURL", downloadURL);

			} else {
				/* no update needed */
				attributesToReturn.put("mandateCode", "10");
			}
		} catch (Exception e) {
			attributesToReturn = null;
		}
	}
	
	 /**
	  * Sets the shared table to null for a null or empty value; nothing resets it within the call,
	  * so a single bad parameter skips the whole check.
	  */
	 private static void validateInput(String valueToValidate){
			if(valueToValidate==null|| valueToValidate.equals("")){
				attributesToReturn = null;
			}
	 }
}
