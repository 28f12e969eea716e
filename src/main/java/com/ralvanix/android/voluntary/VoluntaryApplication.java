/*
 * Holds process-wide state for the app. onCreate stores the running Application in a static field,
 * so any code can reach it through getInstane or getVoluntaryApp. It also loads the regular and
 * bold fonts from assets once, for activities to share. The plan sponsor and customer code start
 * null and are filled in by callers after the sponsor data is loaded, so readers must handle null
 * until then.
 */
package com.ralvanix.android.voluntary;

import android.app.Application;
import android.graphics.Typeface;

import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.bean.PreLoginBean;

public class VoluntaryApplication extends Application{

	/**
	 * Null until onCreate runs; getInstane and getVoluntaryApp both return this same reference.
	 */
	private static VoluntaryApplication voluntaryApp = null;
	private PlanSponser plansponser = null;
	private Typeface calibriNormal = null;
	private Typeface calibriBold = null;
	/**
	 * Only the normal and bold faces are loaded in onCreate; the two italic faces stay null unless
	 * their setters assign them.
	 */
	private Typeface calibriItalic = null;
	private Typeface calibriItalicBold = null;
	private String customerCode;
	private PreLoginBean preLoginbean;

	public static VoluntaryApplication getInstane() {
		return voluntaryApp;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		voluntaryApp = this;

		// Each asset is read once per process here, so every view that asks for a face gets the
		// same shared Typeface object.
		calibriNormal = Typeface.createFromAsset(getAssets(),
				"OTF/calibri.otf");
		calibriBold = Typeface.createFromAsset(getAssets(),
				"OTF/calibrib.otf");
	}

	public static VoluntaryApplication getVoluntaryApp() {
		return voluntaryApp;
	}

	public static void setVoluntaryApp(VoluntaryApplication voluntaryApp) {
		VoluntaryApplication.voluntaryApp = voluntaryApp;
	}

	public Typeface getCalibriNormal() {
		return calibriNormal;
	}

	public void setCalibriNormal(Typeface calibriNormal) {
		this.calibriNormal = calibriNormal;
	}

	public Typeface getCalibriBold() {
		return calibriBold;
	}

	public void setCalibriBold(Typeface calibriBold) {
		this.calibriBold = calibriBold;
	}

	public Typeface getCalibriItalic() {
		return calibriItalic;
	}

	public void setCalibriItalic(Typeface calibriItalic) {
		this.calibriItalic = calibriItalic;
	}

	public Typeface getCalibriItalicBold() {
		return calibriItalicBold;
	}

	public void setCalibriItalicBold(Typeface calibriItalicBold) {
		this.calibriItalicBold = calibriItalicBold;
	}

	public PlanSponser getPlansponser() {
		return plansponser;
	}

	public void setPlansponser(PlanSponser plansponser) {
		this.plansponser = plansponser;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}
}
