/*
 * Shows a plan's limitations/exclusions and disclosure content, each in a web view inside its own
 * inflated row. onCreate reads a PlanDetails from the intent extras, reports the screen to Adobe
 * Analytics and calls init, which styles the toolbar and calls addlayout once per section whose
 * type and data are both set. A section is either inline text turned into HTML and loaded with
 * loadData, or a file name loaded by URL. The two web views are kept in the webview array so
 * onConfigurationChanged can reset their layout params, and Adobe lifecycle collection is paired
 * across onResume and onPause.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PlanDetails;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.AppLog;
import com.ralvanix.android.voluntary.common.Utils;

public class PlanDisclosure extends SecureActivity {
	private String TAG = getClass().getName();
	private VoluntaryApplication volApp;
	private TextView txtHeader;
	private LinearLayout llPlanLimition;
	private PlanDetails planDetails;
	/**
	 * Slot 0 holds the disclosure view and slot 1 the limitations view; a slot stays null when its
	 * section was never added, which onConfigurationChanged checks.
	 */
	private WebView[] webview;
	private String planID;
	private String planName;
	/**
	 * Tags passed to addlayout to pick a section; they are compared case-insensitively against
	 * these same constants, so only which constant is passed matters.
	 */
	private final String LIMITATIONS = "LIMITATIONS";
	private final String DISCLOSURE = "DISLOSURE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclosure_screen);
		volApp = VoluntaryApplication.getInstane();
		Intent intent = getIntent();
		// Allocated before init so that addlayout can store into it.
		webview = new WebView[2];
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				planDetails = (PlanDetails) bundle.getSerializable(ConstantData.PLANDETAILSKEY);
				// The analytics state name joins the sponsor name, plan ID and a fixed suffix; it
				// is not sent when the plan has no ID.
				if (planDetails.getPlanID() != null) {
					Analytics.trackState(volApp.getPlansponser().getName() + " " + planDetails.getPlanID()
							+ " Disclosure And Limitations Screen", null);
				}
				// init runs only when extras are present; without them only the inflated layout is
				// shown.
				init();
				if (volApp.getPlansponser() != null && volApp.getPlansponser().getColorCode() != null)
					Utils.setStatusBarColor(volApp.getPlansponser().getColorCode(), this);
			}
		}
	}

	private void init() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Title cleared because the plan name is shown in txtHeader instead.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// SRC_ATOP tints the back arrow white so it stays visible on the sponsor-coloured toolbar.
		upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		// The sponsor colour code is stored without the leading '#' that parseColor needs, so
		// "1A2B3C" becomes "#1A2B3C". Without one the toolbar keeps its layout colour.
		if (volApp.getPlansponser().getColorCode() != null)
			toolbar.setBackgroundColor(Color.parseColor("#" + volApp.getPlansponser().getColorCode()));

		llPlanLimition = (LinearLayout) findViewById(R.id.llPlanLimition);
		txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setTypeface(volApp.getCalibriBold());
		if (planDetails.getPlanName() != null) {
			txtHeader.setText(planDetails.getPlanName());
		}
		// Toolbar navigation closes the screen with the same slide-right animation as the back
		// key.
		toolbar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppLog.d("cek", "home selected");
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		// Each section needs both its type and its data; calling limitations first places it above
		// disclosure.
		if (planDetails.getLimitsExclusionsType() != null && planDetails.getLimitsExclusionsData() != null) {
			addlayout(getResources().getString(R.string.exclusions_limitions_label), LIMITATIONS);
		}
		if (planDetails.getDisclosureData() != null && planDetails.getDisclosureType() != null) {
			addlayout(getResources().getString(R.string.disclosure_label), DISCLOSURE);
		}
		// Trailing spacer of height app_margin gives a bottom gap after the last section.
		View view = new View(this);
		LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.app_margin));
		view.setLayoutParams(param);
		llPlanLimition.addView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.collectLifecycleData(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation is overridden after finishing so the screen slides out to the right.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Builds one section row from disclosure_row, sets its header label and loads its web view; an
	 * unmatched type adds nothing.
	 */
	private void addlayout(String header, final String type) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the container for layout params but not attached; each branch adds it
		// explicitly after setup.
		View view = inflater.inflate(R.layout.disclosure_row, llPlanLimition, false);
		final LinearLayout llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
		TextView txtHeaearLabel = (TextView) view.findViewById(R.id.txtHeaearLabel);
		txtHeaearLabel.setText(header);
		txtHeaearLabel.setTypeface(volApp.getCalibriBold());
		// Each row drives its own bar.
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		if (type.equalsIgnoreCase(DISCLOSURE)) {
			webview[0] = (WebView) view.findViewById(R.id.webview);
			// A type of "text" in any case means inline text; anything else treats the data as a
			// file name, e.g. customer code "abc" and data "d1" give WEBURL + PLANS_FOLDER + "ABC"
			// + FORWARDSLASH + "d1".
			if (planDetails.getDisclosureType().equalsIgnoreCase("text")) {
				webview[0].loadData(Utils.createHtmlDataFromString(planDetails.getDisclosureData()), "text/html", "utf-8");
			} else {

				String fileName = ConstantData.WEBURL + ConstantData.PLANS_FOLDER
						+ volApp.getCustomerCode().toUpperCase() + ConstantData.FORWARDSLASH + planDetails.getDisclosureData();
				AppLog.e("File Name==", fileName);
				webview[0].loadUrl(fileName);
			}
			webview[0].setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					// Re-shows a hidden bar when a new load starts, such as following a link.
					if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
					// At 100 the bar is hidden and the row's header is made visible.
					if (progress == 100) {
						progressBar.setVisibility(ProgressBar.GONE);
						llHeader.setVisibility(ProgressBar.VISIBLE);
					}
				}
			});
			llPlanLimition.addView(view);
		} else if (type.equalsIgnoreCase(LIMITATIONS)) {
			// Same loading rules as disclosure, stored in slot 1.
			webview[1] = (WebView) view.findViewById(R.id.webview);
			if (planDetails.getLimitsExclusionsType().equalsIgnoreCase("text")) {
				webview[1].loadData(Utils.createHtmlDataFromString(planDetails.getLimitsExclusionsData()), "text/html",
						"utf-8");
			} else {
				String fileName = ConstantData.WEBURL + ConstantData.PLANS_FOLDER
						+ volApp.getCustomerCode().toUpperCase() + ConstantData.FORWARDSLASH + planDetails.getLimitsExclusionsData();
				AppLog.e("File Name==", fileName);
				webview[1].loadUrl(fileName);
			}
			webview[1].setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
					if (progress == 100) {
						progressBar.setVisibility(ProgressBar.GONE);
						llHeader.setVisibility(ProgressBar.VISIBLE);
					}
				}

			});
			llPlanLimition.addView(view);
		}
	}

	/**
	 * When the activity handles a configuration change itself, each existing web view is reset to
	 * wrap content in both directions so it re-measures for the new size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (webview[0] != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			webview[0].setLayoutParams(params);
		}
		if (webview[1] != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			webview[1].setLayoutParams(params);

		}
	}
}
