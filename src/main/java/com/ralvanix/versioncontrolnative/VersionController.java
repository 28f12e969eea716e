/*
 * Decides at app start whether the installed version may continue, by building the version-check
 * request, running PullXml and showing an upgrade dialog. versionController reads the installed
 * version name, picks the platform from the screen's diagonal size, and reads the app ID and
 * environment base URL from versioncontrol.properties. It then blocks on the task's result and
 * maps its mandateCode to a boolean and a dialog. setApplicationUpgradeListner, when called first,
 * supplies the activity the dialogs act on and an ApplicationUpgrade that gets a code for each
 * outcome; otherwise the calling activity is used and no codes are sent.
 */
package com.ralvanix.versioncontrolnative;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.ralvanix.android.voluntary.common.ApplicationUpgrade;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

public class VersionController {
	
	Activity callingActivity;
	String serverUrl;
	String appVersion;
	String platform;
	String appID;
	/**
	 * Activity whose startActivity and finish the dialog buttons call; set by
	 * setApplicationUpgradeListner, or else by the first versionController call.
	 */
	private Activity activity;
	/**
	 * Kept as a field, so a branch that does not set it returns the value left by an earlier step
	 * or call.
	 */
	boolean proceedFlagToReturn = false;
	private ApplicationUpgrade applicationUpgrade;

	/**
	 * Returns true when the app may go on (optional update, or no update needed) and false for a
	 * mandatory update or a failed check. The optional dialog does not wait for the user, so true
	 * comes back before the user chooses.
	 */
	public boolean versionController(Activity callingAct,Class redirectActivityClass)
			throws InterruptedException, ExecutionException {
		callingActivity = callingAct;
		// The upgrade dialogs' OK opens and closes through activity; without a listener that is the
		// calling activity.
		if (activity == null)
			activity = callingAct;
		PackageInfo pInfo = null;
		try {
			pInfo = callingActivity.getPackageManager().getPackageInfo(
					callingActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			proceedFlagToReturn = false;
		}
		appVersion = pInfo.versionName;
		
		//setting up platform and appID information
		
		DisplayMetrics dm = new DisplayMetrics();	
		   callingActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		   // Width and height in inches come from pixels divided by dots per inch. 1080x1920 at
		   // 480 dpi gives 2.25 by 4.0 inches, a 4.59-inch diagonal and ANDROID; 1600x2560 at 320
		   // dpi gives 5 by 8 inches, 9.43 inches and ANDROIDTABLET.
		   float yInches= dm.heightPixels/dm.ydpi;
		    float xInches= dm.widthPixels/dm.xdpi;
	       double diagonalInches = Math.sqrt((xInches*xInches)+(yInches*yInches));

		if (diagonalInches>=7.0){
			 platform="ANDROIDTABLET";
		}
		else{
			platform="ANDROID";
		}
		
		// The app's label is the default app ID; a non-empty versionCheckappID in the properties
		// replaces it.
		int stringId = callingActivity.getApplicationInfo().labelRes;
		appID = callingActivity.getString(stringId);
		Resources resource = callingActivity.getResources();
		AssetManager assetManager = resource.getAssets();
		try {
			InputStream inputStream = assetManager
					.open("versioncontrol.properties");

			Properties properties = new Properties();
			properties.load(inputStream);
			inputStream.close();
			String versionCheckappID = properties
					.getProperty("versionCheckappID");
			String versionCheckENVPROD = properties
					.getProperty("versionCheckENVPROD");
			String versionCheckENVLOCAL = properties
					.getProperty("versionCheckENVLOCAL");
			String versionCheckENVDEV = properties
					.getProperty("versionCheckENVDEV");
			String versionCheckENVQA = properties
					.getProperty("versionCheckENVQA");
			String versionCheckBaseURLLOCAL = properties
					.getProperty("versionCheckBaseURLLOCAL");
			String versionCheckBaseURLDEV = properties
					.getProperty("versionCheckBaseURLDEV");
			String versionCheckBaseURLQA = properties
					.getProperty("versionCheckBaseURLQA");
			String versionCheckBaseURLPROD = properties
					.getProperty("versionCheckBaseURLPROD");

			if (versionCheckappID != null && !(versionCheckappID.equalsIgnoreCase(""))) {
				appID = versionCheckappID;
			}
			// PROD wins over DEV, QA and LOCAL when several flags are "true"; the URL is that
			// environment's base URL followed by the app ID and ".xml".
			if (versionCheckENVPROD.equalsIgnoreCase("true")) {
				serverUrl = versionCheckBaseURLPROD + appID + ".xml";
			} else if (versionCheckENVDEV.equalsIgnoreCase("true")) {
				serverUrl = versionCheckBaseURLDEV + appID + ".xml";
			} else if (versionCheckENVQA.equalsIgnoreCase("true")) {
				serverUrl = versionCheckBaseURLQA + appID + ".xml";
			} else if (versionCheckENVLOCAL.equalsIgnoreCase("true")) {
				serverUrl = versionCheckBaseURLLOCAL + appID + ".xml";
			} else {
				// With no environment set to true, the null URL fails PullXml's validation, so the
				// result is null and the method returns false.
				serverUrl = null;
			}

		} catch (IOException e) {
			proceedFlagToReturn = false;
		}
		
		
		// get() blocks the calling thread until the background work finishes, so the result is
		// read here rather than through the listener, whose prepareAlert is empty.
		Hashtable<String, String> decisionHashObject = new PullXml(new VersionAsyncListener() {
            public void prepareAlert(Hashtable<String, String> obj){
            	
            }

        }).execute(new String[]{serverUrl,appVersion,platform,appID}).get();
		
		if(decisionHashObject!=null){
		String mandateCode = decisionHashObject.get("mandateCode");

		// Optional update: the dialog is shown and the caller may proceed at once.
		if (mandateCode.equalsIgnoreCase("0")) { // Non-Mandate case
			
			final String downloadURL = decisionHashObject.get("downloadURL");
			String messageToShow = decisionHashObject.get("message");
			alertThrower(false,downloadURL,messageToShow,redirectActivityClass);
			proceedFlagToReturn = true;
			
			if(applicationUpgrade != null && activity != null){
			
			applicationUpgrade.displyDialog("0");
			
			}
			
			
			
		} else if (mandateCode.equalsIgnoreCase("1")) { // Mandate Case
			// Mandatory update: the dialog that cannot be cancelled is shown, and the caller is
			// told not to proceed.
			final String downloadURL = decisionHashObject.get("downloadURL");
			String messageToShow = decisionHashObject.get("message");
            alertThrower(true,downloadURL,messageToShow,redirectActivityClass);
			
			proceedFlagToReturn = false;
			
			if(applicationUpgrade != null && activity != null){
				applicationUpgrade.displyDialog("1");
				}
		} else if (mandateCode.equalsIgnoreCase("10")) { // No update needed

			proceedFlagToReturn = true;
			
			if(applicationUpgrade != null && activity != null){
				applicationUpgrade.displyDialog("10");
				}
		} else {
			
			// Any other code leaves proceedFlagToReturn unchanged and reports "10" to the
			// listener, as the no-update case does.
			if(applicationUpgrade != null && activity != null){
				applicationUpgrade.displyDialog("10");
				}

		}
		}else{
			// A null result means the check failed; the caller is told not to proceed, while the
			// listener is sent "10".
			proceedFlagToReturn = false;
			if(applicationUpgrade != null && activity != null){
				
				applicationUpgrade.displyDialog("10");
				}
		}		
		
		return proceedFlagToReturn;
			
	}
	
	/**
	 * OK starts redirectActivity, opens downloadURL through ACTION_VIEW, dismisses the dialog and
	 * finishes activity. Exceptions while the dialog is built are printed; the button handlers run
	 * later, outside this try.
	 */
	private void alertThrower(boolean mandate, final String downloadURL,String messageToShow, final Class  redirectActivity){
		try{
			 // The application context has no task of its own, so intents started through it carry
			 // FLAG_ACTIVITY_NEW_TASK.
			 final Context context = callingActivity.getApplicationContext();
			if(mandate){
				 
				 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								callingActivity);
						alertDialogBuilder.setTitle("Version Upgrade Mandatory");
						// setCancelable(false) and a single OK button leave the user only one way
						// past a mandatory update.
						alertDialogBuilder
								.setMessage(messageToShow)
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												
												Intent intent = new Intent(
														context,redirectActivity);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
												// The mandatory case starts the redirect activity
												// with request code 500; the optional case uses a
												// plain startActivity.
												activity.startActivityForResult(intent,500);
												Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(downloadURL.trim()));
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
												context.startActivity(i);
													dialog.dismiss();
												// Finishing activity after both starts leaves the
												// redirect activity and the download view in front.
												activity.finish();
												
											}
										})
				          .setIcon(android.R.drawable.ic_dialog_alert).show();
				     }
			
			else{
				 
				 AlertDialog.Builder alertDialogBuilderNonM = new AlertDialog.Builder(
						 callingActivity);
				 alertDialogBuilderNonM
				 							.setTitle("Version Upgrade");
				 alertDialogBuilderNonM
									.setMessage(messageToShow)
									.setCancelable(false)
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													
													Intent intent = new Intent(
															context,redirectActivity);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
													activity.startActivity(intent);
													Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(downloadURL.trim()));
													i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
													context.startActivity(i);
														dialog.dismiss();
													activity.finish();
													
												}
											})
					.setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    
                              

                          // Cancel only reports "NONMANDATECANCEL" and closes the dialog, so the
                          // current activity keeps running.
                          if(applicationUpgrade != null && activity != null){
                                applicationUpgrade.displyDialog("NONMANDATECANCEL");
                                }
                                    dialog.dismiss();
                                }
                            })
				          .setIcon(android.R.drawable.ic_dialog_alert).show();
			}
		}catch(Exception e){
			e.printStackTrace();
		
		}
	}
	
	
	/**
	 * Call this before versionController so that the dialogs act on this activity and the outcome
	 * codes reach applicationUpgrade; both must be non-null for the codes to be sent.
	 */
	public void setApplicationUpgradeListner(Activity activity,ApplicationUpgrade applicationUpgrade){
		
		this.activity = activity;
		this.applicationUpgrade = applicationUpgrade;
	}
}
