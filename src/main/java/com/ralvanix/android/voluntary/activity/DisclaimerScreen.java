/*
 * Shows the plan sponsor's disclaimer and, once it is accepted, opens BenefitnavigationAcitivity.
 * onCreate takes the sponsor from the application object and then calls init, which relies on the
 * sponsor being set. init either renders the disclaimer data as HTML text or loads it as a page
 * under ConstantData.WEBURL in an inflated WebView. In web mode the continue button is revealed
 * from the WebChromeClient progress callback, and with no connection only an alert is shown. The
 * click listener starts the next screen and finishes this one.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;

public class DisclaimerScreen extends SecureActivity {
	private String TAG = DisclaimerScreen.class.getName();
	private WebView webView;
	private ProgressBar progressBar;
	private TextView txtHeader, txtHeaderLabel,txtDisclaimerContent;
	private LinearLayout llHeader,llDisclaimerWebView;
	private PlanSponser planSponser;
	private Button btnAccandContinue;
	private VoluntaryApplication voluntaryApp;
	/**
	 * Disclaimer data wrapped in a font tag, kept as the source passed to Html.fromHtml.
	 */
	private String txtDisclaimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_screen);
		voluntaryApp=VoluntaryApplication.getInstane();
		planSponser = voluntaryApp.getPlansponser();
		init();
		if(planSponser!= null && planSponser.getColorCode() != null)
			Utils.setStatusBarColor(planSponser.getColorCode(),this);
	}
	private void init() {
		txtDisclaimerContent=(TextView) findViewById(R.id.txtDisclaimerContent);
		btnAccandContinue = (Button) findViewById(R.id.btnAccandContinue);
		txtHeaderLabel = (TextView) findViewById(R.id.txtHeaderLabel);
		btnAccandContinue.setOnClickListener(onclicklistner);
		llHeader = (LinearLayout) findViewById(R.id.llHeader);
		// The stored code has no leading hash, so one is added for Color.parseColor; for example
		// FF0000 becomes #FF0000 for both the header background and the button drawable.
		if (planSponser.getColorCode() != null) {
			String colorCode="#" + planSponser.getColorCode();
			llHeader.setBackgroundColor(Color.parseColor(colorCode));
			Utils.setDrawable(this, btnAccandContinue, colorCode);
		}
		txtHeaderLabel.setTypeface(voluntaryApp.getCalibriBold());
		btnAccandContinue.setTypeface(voluntaryApp.getCalibriNormal());
		llDisclaimerWebView = (LinearLayout) findViewById(R.id.llDisclaimerWebView);
		// Any type other than text (case ignored) treats the disclaimer data as a path appended to
		// the web base URL.
		if(planSponser.getDisclaimerType().equalsIgnoreCase("text")){
			txtDisclaimer = "<font face=\"Calibri\">"+planSponser.getDislaimerData()+"</font>";
			txtDisclaimerContent.setText(Html.fromHtml(txtDisclaimer));
			btnAccandContinue.setVisibility(View.VISIBLE);
			llDisclaimerWebView.setVisibility(View.GONE);
			txtDisclaimerContent.setVisibility(View.VISIBLE);
			txtDisclaimerContent.setTypeface(voluntaryApp.getCalibriNormal());
		}
		else if (InternetConnection
				.isConnectingToInternet(getApplicationContext())) {
			llDisclaimerWebView.setVisibility(View.VISIBLE);
			txtDisclaimerContent.setVisibility(View.GONE);
			LayoutInflater inflater = (LayoutInflater) DisclaimerScreen.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without attaching so the progress bar and WebView can be wired first; the
			// view is added to the container only once, at the end of this branch.
			View view = inflater.inflate(R.layout.termsandcondition_webview,
					llDisclaimerWebView, false);
			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			webView = (WebView) view.findViewById(R.id.webview);
			String webUrl = ConstantData.WEBURL + planSponser.getDislaimerData().trim();
			webView.loadUrl(webUrl);
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Brings the bar back if a new load starts after an earlier one reached 100
					// and hid it.
					if (progress < 100 && progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(progress);
					// Continue is only offered once the disclaimer page has fully loaded
					if(progress == 100)
					{
						progressBar.setVisibility(View.GONE);
						btnAccandContinue.setVisibility(View.VISIBLE);
					}
				}
			});
			llDisclaimerWebView.addView(view);
		} else {
			InternetConnection.showAlertDialog(DisclaimerScreen.this,
					getString(R.string.app_name),
					getString(R.string.no_internet_connection_text));
		}
	}

	private View.OnClickListener onclicklistner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == btnAccandContinue) {
				Intent welcome = new Intent(DisclaimerScreen.this,BenefitnavigationAcitivity.class);
				startActivity(welcome);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				// Finishing removes the disclaimer from the back stack, so Back from the next
				// screen does not return here.
				finish();
			}
		}
	};
}
