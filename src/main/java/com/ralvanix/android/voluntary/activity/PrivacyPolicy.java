/*
 * Shows the privacy policy page in an embedded WebView. onCreate reads a PreLoginBean from the
 * intent extras under the same resource key that TermsAndConditions uses when it opens this
 * screen, and then calls init. init wires the back arrow and the header, inflates the shared web
 * view layout, and loads WEBURL followed by the bean's privacy policy link. A WebChromeClient
 * drives the progress bar while the page loads. SecureActivity's onCreate runs first and sets
 * FLAG_SECURE on the window.
 */
package com.ralvanix.android.voluntary.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

public class PrivacyPolicy extends SecureActivity
{
    private VoluntaryApplication volApp;
    private String privacyPolicyLink;
    private  String TAG = TermsAndConditions.class.getName();
    private WebView webView;
    private  ProgressBar progressBar = null;
    private LinearLayout llWebView;
    private PreLoginBean preLoginBean = null;
    private ImageView imgBackNavigation ;
    private TextView txtHeader;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_screen);
        volApp = VoluntaryApplication.getInstane();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            // If the intent carries no extras, preLoginBean stays null; otherwise it is the bean
            // that TermsAndConditions serialized under this key.
            preLoginBean= (PreLoginBean) bundle.getSerializable(getResources().getString(R.string.intent_termsandconditiontag));
        }
        // init reads preLoginBean, so it has to run after the bundle has been read.
        init();
        Utils.setStatusBarColor(this);
    }

    private void init()
    {
        //For Back Navigation
        imgBackNavigation = (ImageView) findViewById(R.id.imgBackNavigation);
        imgBackNavigation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                // Uses the reverse of the forward slide pair, so this screen leaves to the right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        // Top Header View
        txtHeader= (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(volApp.getCalibriBold());
        txtHeader.setText("Privacy Policy");
        llWebView = (LinearLayout)findViewById(R.id.llWebView);
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view takes llWebView's layout params but is added to it
        // only further down.
        View view = inflater.inflate(R.layout.termsandcondition_webview, llWebView, false);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        webView = (WebView)view.findViewById(R.id.webview);
        // With no link, the inflated view is never added, and llWebView stays empty.
        if(preLoginBean.getPrivacypolicyLink()!=null)
        {
            // The link is appended with no separator, so it must be a path relative to WEBURL.
            String webUrl = ConstantData.WEBURL + preLoginBean.getPrivacypolicyLink();
            webView.loadUrl(webUrl);
            webView.setWebChromeClient(new WebChromeClient()
                                       {
                                           @Override
                                           public void onProgressChanged(WebView view, int progress)
                                           {
                                               // Progress runs from 0 to 100. A new load that
                                               // reports below 100 while the bar is hidden shows it
                                               // again; for example, 30 shows the bar and sets it
                                               // to 30, and 100 sets it to 100 and then hides it.
                                               if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE)
                                               {
                                                   progressBar.setVisibility(ProgressBar.VISIBLE);
                                               }
                                               progressBar.setProgress(progress);
                                               if (progress == 100)
                                               {
                                                   progressBar.setVisibility(ProgressBar.GONE);
                                               }
                                           }
                                       }
            );
            // The web view joins the screen only on the path where a link exists.
            llWebView.addView(view);
        }
    }

}
