/*
 * Lets the user enter a customer code and downloads that code's plan sponsor XML in a background
 * task. When the parsed sponsor's code matches the entry, it stores the sponsor in the application
 * object, saves the code and moves on to DisclaimerScreen. The login click first checks
 * connectivity and a non-empty trimmed code before starting PlansponserDataParsing. The task
 * reports through one of three result strings, while the parsed sponsor itself passes through the
 * planSponser field from doInBackground to onPostExecute. The token field also carries the typed
 * code across onConfigurationChanged, which rebuilds the layout and reruns init.
 */
package com.ralvanix.android.voluntary.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;
import com.ralvanix.android.voluntary.parsing.SponserParser;

import java.io.IOException;
import java.io.InputStream;

public class LoginScreen extends SecureActivity {
	private EditText edtToken;
	private RelativeLayout rlLoginMainView;
	/**
	 * Starts empty, so init clears the field on first creation; afterwards it holds the last
	 * trimmed entry, which init writes back.
	 */
	private String token = "";
	private PlanSponser planSponser;
	private String TAG = LoginScreen.class.getName();
	private TextView txtTerms,txtCopyRight;
	private String preLoginText;
	private VoluntaryApplication volApp;
	private Button btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, in line with the hide calls in init and
		// in the touch listener.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		setContentView(R.layout.login_screen_nd);
		rlLoginMainView = (RelativeLayout) findViewById(R.id.rlLoginMainView);
		// Any touch on the background hides the keyboard; returning true consumes the event.
		rlLoginMainView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtToken.getWindowToken(), 0);

				return true;
			}
		});
		volApp = VoluntaryApplication.getInstane();
		Bundle b = getIntent().getExtras();
		if (b != null) {
			preLoginText = b.getString(ConstantData.PRELOGINTEXTKEY);
		}
		init();
		Utils.setStatusBarColor(this);
	}

	private void init() {
		edtToken = (EditText) findViewById(R.id.edtToken);
		edtToken.setText(token);
		txtTerms = (TextView) findViewById(R.id.txtTerms);
		txtCopyRight = (TextView) findViewById(R.id.txtCopyRight);	
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(onclicklisner);
		// Focus goes to the text view rather than the edit field, so the keyboard is not brought
		// up on entry.
		txtTerms.requestFocus();
		
		if (preLoginText != null) {
			txtTerms.setText(Html.fromHtml(preLoginText));
		}
		btnLogin.setTypeface(volApp.getCalibriBold());
		txtTerms.setTypeface(volApp.getCalibriNormal());
		txtCopyRight.setTypeface(volApp.getCalibriNormal());
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtToken.getWindowToken(), 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private android.view.View.OnClickListener onclicklisner = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == btnLogin) {
				if (InternetConnection
						.isConnectingToInternet(getApplicationContext())) {
					// Because of the trim, input made only of spaces counts as empty and gets the
					// prompt dialog.
					token = edtToken.getText().toString().trim();
					if (token.length() > 0) { 
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtToken.getWindowToken(),0);
						new PlansponserDataParsing().execute();
					} else {
						Utils.showDialog(LoginScreen.this,
								getString(R.string.app_name),
								"Please enter customer code.");
					}
				} else {
					InternetConnection.showAlertDialog(LoginScreen.this,
							getString(R.string.app_name),
							getString(R.string.no_internet_connection_text));
				}
			}
		}
	};

	/**
	 * onPostExecute compares results case-insensitively; only a value other than Not Find and
	 * Unknown Error leads on to the code check.
	 */
	class PlansponserDataParsing extends AsyncTask<Void, Void, String> {
		ProgressDialog prgDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgDialog = new ProgressDialog(LoginScreen.this);
			prgDialog.setMessage("Loading...");
			// Not cancelable, so the user cannot send another request until onPostExecute
			// dismisses the dialog.
			prgDialog.setCancelable(false);
			prgDialog.show();
		}

		// Downloads and parses the plan sponsor XML for the entered customer code
		@Override
		protected String doInBackground(Void... params) {
			InputStream io = null;
			try {
				// The code, trimmed when it was read, is upper-cased in both the folder and the file
				// name. For example, " abc " gives .../plan_proposers/ABC/plan-sponsor-ABC.xml.
				String webUrl = ConstantData.WEBURL + ConstantData.PLANS_SPONSERS_FOLDER + token.toUpperCase()
						+ ConstantData.FORWARDSLASH + ConstantData.LOGINFILENAME + token.toUpperCase()
						+ ".xml";
				// A null stream is reported as Not Find without any parsing.
				io = Utils.getUrlinputStream(webUrl);
				if (io == null) {
					return "Not Find";
				} else {
					planSponser = SponserParser.getPlanList(io);
					if(planSponser==null){
						return "Unknown Error";
					}else{
						return "Find Code";
					}
				}
			} catch (IOException e) {

				e.printStackTrace();
				planSponser = null;
			}finally{
				// Runs on every path, including the early returns, so an opened stream is closed
				// before the result is delivered.
				if (io != null) { 
					try {
						io.close();
					} catch (IOException e) { 
						e.printStackTrace();
					}
				}
			}
			// This is reached only after an IOException, which clears planSponser, so the result is
			// Unknown Error.
			if(planSponser==null){
				return "Unknown Error"; 
			}else{
				return "Find Code";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			prgDialog.dismiss();
			if(!result.equalsIgnoreCase("Not Find") && !result.equalsIgnoreCase("Unknown Error")){

				if(planSponser!=null){
					// The sponsor's own code must equal the entered code ignoring case, so abc
					// matches ABC; a mismatch asks for a valid code and clears the field once the
					// dialog is dismissed.
					if (token.equalsIgnoreCase(planSponser.getCode())) {
						if (planSponser != null) {
							// The sponsor is stored before DisclaimerScreen starts because that
							// screen reads it from the application in onCreate.
							volApp.setPlansponser(planSponser);
							Utils.saveLoginCode(LoginScreen.this,
									ConstantData.CUSTOMER_CODE, token);
							volApp.setCustomerCode(token);
						}
						Intent disclaimerScreen = new Intent(LoginScreen.this,
								DisclaimerScreen.class);
						startActivity(disclaimerScreen);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						finish();
					}
					else{
						InternetConnection.showAlertDialog(LoginScreen.this,
								getString(R.string.app_name),
								"Please enter valid code received from your employer",
								new DialogInterface.OnClickListener() { 

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										edtToken.setText("");
									}
								});
					}

				}else{
					InternetConnection.showAlertDialog(LoginScreen.this,
							"Error",
							getString(R.string.technical_mesaage),
							new DialogInterface.OnClickListener() { 

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									edtToken.setText("");
								}
							});
				}

			}else{
				// Both Not Find and Unknown Error end here with the same technical message, and
				// the field is cleared on dismissal.
				InternetConnection.showAlertDialog(LoginScreen.this,
						"Error",
						getString(R.string.technical_mesaage),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								edtToken.setText("");
							}
						});
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the code before setContentView replaces the views, so init can restore it into the
		// new field.
		token = edtToken.getText().toString().trim();
		setContentView(R.layout.login_screen_nd);
		init();
	}
}
