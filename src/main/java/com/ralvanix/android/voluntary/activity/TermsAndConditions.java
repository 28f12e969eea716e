/*
 * Shows the terms before login and records whether the user accepted them. The terms come from the
 * PreLoginBean passed in the intent: inline text is wrapped as HTML and loaded directly, and any
 * other type is treated as a path under WEBURL. The checkbox row, the Continue button and the
 * privacy link are made visible only when the page reports 100% progress. A single click listener
 * handles all controls by comparing view references. Ticking the checkbox attaches that listener
 * to Continue, and Continue saves the flag that SplashScreen later reads to skip this screen and
 * then opens LoginScreen. The privacy link opens PrivacyPolicy with the same bean.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.AppLog;
import com.ralvanix.android.voluntary.common.Utils;

public class TermsAndConditions extends SecureActivity
{
    private VoluntaryApplication voluntaryApp;
    private  WebView webView;
    private Button btnContinue;
    private TextView txtHeaderLabel,txtDisclaimerContent;
    private LinearLayout llHeader;
    private TextView txtPrivacyandPolicy, txtHeader;
    private  String TAG = TermsAndConditions.class.getName();
    private  ProgressBar progressBar = null;
    private LinearLayout llWebView;
    private PreLoginBean preLoginBean;
    /**
     * Starts false and changes only through the checkbox toggle; its value is saved when Continue
     * is pressed.
     */
    private boolean isTermsCheked;
    private ImageButton ibtnCheckBox;
    private LinearLayout llTermAndConditionLabel;
    private TextView txtTermsLabel;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.termsandcondition_screen);
        voluntaryApp = VoluntaryApplication.getInstane();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            preLoginBean= (PreLoginBean) bundle.getSerializable(getResources().getString(R.string.intent_termsandconditiontag));
        }
        init();
        Utils.setStatusBarColor(this);
    }

    private void init()
    {
        txtDisclaimerContent= (TextView) findViewById(R.id.txtDisclaimerContent);
        btnContinue= (Button) findViewById(R.id.btnContinue);
        txtHeaderLabel= (TextView) findViewById(R.id.txtHeaderLabel);
        llHeader= (LinearLayout)findViewById(R.id.llHeader);
        txtPrivacyandPolicy= (TextView) findViewById(R.id.txtPrivacyandPolicy);
        txtPrivacyandPolicy.setTypeface(voluntaryApp.getCalibriNormal());
        // This listener is attached whether or not a bean arrived.
        txtPrivacyandPolicy.setOnClickListener(onclicklistner);
        //To set the Header View
        txtHeaderLabel.setTypeface(voluntaryApp.getCalibriBold());
        // Continue gets no click listener here; it gets one only when the checkbox is ticked.
        btnContinue.setTypeface(voluntaryApp.getCalibriBold());
        txtTermsLabel= (TextView) findViewById(R.id.txtTermsLabel);
        txtTermsLabel.setTypeface(voluntaryApp.getCalibriNormal());
        llTermAndConditionLabel= (LinearLayout) findViewById(R.id.llTermAndConditionLabel);
        ibtnCheckBox= (ImageButton) findViewById(R.id.ibtnCheckBox);
        llWebView = (LinearLayout)findViewById(R.id.llWebView);
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false; the view is added to llWebView only when a bean is present.
        View view = inflater.inflate(R.layout.termsandcondition_webview, llWebView, false);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        webView = (WebView)view.findViewById(R.id.webview);
        // With no bean, the web view is never added, and the checkbox and label get no listeners.
        if(preLoginBean!=null)
        {
            // The type is compared ignoring case, so "TEXT" also loads the data inline through
            // loadData.
            if (preLoginBean.getTermsAndConditionType().equalsIgnoreCase("text"))
            {
                webView.loadData(Utils.createHtmlDataFromString(preLoginBean.getTermsAndConditionData()), "text/html","utf-8");
            } else
            {
                AppLog.e(TAG, preLoginBean.getTermsAndConditionData());
                // trim removes surrounding whitespace from the path; for example, " terms.html\n"
                // becomes "terms.html" before it is appended.
                String webUrl = ConstantData.WEBURL + preLoginBean.getTermsAndConditionData().trim();
                AppLog.e("File name==", webUrl);
                webView.loadUrl(webUrl);
            }
            webView.setWebChromeClient(new WebChromeClient()
                                       {
                                           @Override
                                           public void onProgressChanged(WebView view, int progress)
                                           {
                                               // A load that reports below 100 shows the bar again
                                               // if it was hidden; each report sets the bar to the
                                               // current value.
                                               if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE)
                                               {
                                                   progressBar.setVisibility(ProgressBar.VISIBLE);
                                               }
                                               progressBar.setProgress(progress);
                                               // The accept controls appear only once loading
                                               // finishes, so the user cannot accept before the
                                               // terms are shown; each later 100 report sets them
                                               // visible again.
                                               if (progress == 100)
                                               {
                                                   progressBar.setVisibility(ProgressBar.GONE);
                                                   llTermAndConditionLabel.setVisibility(View.VISIBLE);
                                                   btnContinue.setVisibility(View.VISIBLE);
                                                   txtPrivacyandPolicy.setVisibility(View.VISIBLE);
                                               }
                                           }
                                       }
            );
            llWebView.addView(view);
            ibtnCheckBox.setOnClickListener(onclicklistner);
            llTermAndConditionLabel.setOnClickListener(onclicklistner);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity declares it handles; in
        // that case the web view's size is reset to WRAP_CONTENT in both directions.
        if (webView != null)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
            webView.setLayoutParams(params);
        }
    }

    private View.OnClickListener onclicklistner=new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Dispatch works by view identity, so every control must be one of the fields assigned
            // in init.
            if (v==btnContinue)
            {
                // Continue can be clicked only while the box is ticked, so the saved value here is
                // true, and SplashScreen then skips this screen on later launches.
                Utils.saveLoginCode(TermsAndConditions.this,ConstantData.TERMSCHECKKEY,isTermsCheked);
                Intent welcome = new Intent(TermsAndConditions.this, LoginScreen.class);
                // Like SplashScreen's direct path, only the pre-login text is passed on to
                // LoginScreen.
                welcome.putExtra(ConstantData.PRELOGINTEXTKEY, preLoginBean.getPreLoginText());
                startActivity(welcome);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else if (v==llTermAndConditionLabel || v==ibtnCheckBox)
            {
               // Each tap flips the state. Unticking greys Continue and removes its listener, and
               // ticking turns it green and attaches the shared listener, so two taps from the
               // start leave it ticked and then unticked.
               if (isTermsCheked)
               {
                   ibtnCheckBox.setImageResource(R.drawable.ic_terms_uncheck);
                   btnContinue.setBackgroundResource(R.drawable.roundcorner_gray_color);
                   btnContinue.setOnClickListener(null);
                   isTermsCheked=false;
               }else
               {
                   ibtnCheckBox.setImageResource(R.drawable.ic_terms_check);
                   btnContinue.setBackgroundResource(R.drawable.roundcorner_green_color);
                   btnContinue.setOnClickListener(onclicklistner);
                   isTermsCheked=true;

               }

            }else if (v==txtPrivacyandPolicy)
            {
                // The check is on the pre-login text; the whole bean goes under the key
                // PrivacyPolicy reads. This screen is not finished, so Back returns here.
                if(preLoginBean.getPreLoginText()!=null) {
                    Intent welcome = new Intent(TermsAndConditions.this, PrivacyPolicy.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(getResources().getString(R.string.intent_termsandconditiontag), preLoginBean);
                    welcome.putExtras(bundle);
                    startActivity(welcome);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    };


}
