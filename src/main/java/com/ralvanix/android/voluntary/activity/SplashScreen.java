/*
 * Startup screen that decides where the app goes first. Without a connection it shows a dialog
 * that closes the activity. Otherwise it runs VersionController with itself as the
 * ApplicationUpgrade listener. The background thread starts when displyDialog gets status "10" or
 * NONMANDATECANCEL, or when the version check throws. That thread checks the stored customer code:
 * an empty code fetches and parses preloginInfo.xml and then routes to LoginScreen or
 * TermsAndConditions according to the stored terms flag, and any other code goes to
 * BenefitnavigationAcitivity. Failures post message 0 to the handler, which shows a dialog on the
 * main thread.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.PreLoginBean;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.ApplicationUpgrade;
import com.ralvanix.android.voluntary.common.InternetConnection;
import com.ralvanix.android.voluntary.common.Utils;
import com.ralvanix.android.voluntary.parsing.PreLoginDataParser;
import com.ralvanix.versioncontrolnative.VersionController;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public class SplashScreen extends SecureActivity implements ApplicationUpgrade {
    private String TAG = SplashScreen.class.getName();
    private VoluntaryApplication volApp;
    private PreLoginBean preLoginBean = null;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        volApp = VoluntaryApplication.getInstane();
        Utils.setStatusBarColor(this);
        // The version check runs only when a connection is reported; otherwise the dialog's button
        // finishes the activity.
        if (InternetConnection.isConnectingToInternet(getApplicationContext())) {
            versionControl();
        } else {
            InternetConnection.showAlertDialog(this, getString(R.string.app_name), getString(R.string.no_internet_connection_text),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    }

    private void versionControl()
    {
        VersionController versionObj = new VersionController();
        // Registers this activity as the listener, so VersionController reports its result through
        // displyDialog.
        versionObj.setApplicationUpgradeListner(this, this);
        try
        {
           versionObj.versionController(this, IntermediateActivity.class);
        } catch (InterruptedException e)
        {
            // If the version check is interrupted or fails, startup still continues through the
            // same thread.
            e.printStackTrace();
            thread.start();
        } catch (ExecutionException e)
        {
            e.printStackTrace();
            thread.start();
        }
    }

    @Override
    public String displyDialog(String status) {
        // Only these two statuses continue startup; MANDATEOK and NONMANDATEOK do nothing here,
        // and the method returns null in every case.
        if (status.equalsIgnoreCase("10")|| status.equalsIgnoreCase("NONMANDATECANCEL")) {
            thread.start();
        } else if (status.equalsIgnoreCase("MANDATEOK")) {

        } else if (status.equalsIgnoreCase("NONMANDATEOK")) {

        }
        return null;
    }

    /**
     * A Thread can be started only once, so at most one of the paths that call start can succeed
     * for each activity instance.
     */
    Thread thread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            String euid = Utils.getLoginCode(SplashScreen.this, ConstantData.CUSTOMER_CODE);
            // An empty stored code takes the pre-login download path; any other value skips it.
            if (euid.equalsIgnoreCase("")) {
                try {
                    // Both branches wait about one second before navigating, which keeps the
                    // splash layout on screen.
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                InputStream is = null;
                try
                {
                    String webUrl = ConstantData.WEBURL + "preloginInfo.xml";
                    is = Utils.getUrlinputStream(webUrl);
                    if (is == null) {
                        handler.sendEmptyMessage(0);
                    } else {
                        // The parser can return null; in that case the else-if below posts message
                        // 0.
                        preLoginBean = PreLoginDataParser.getpreLoginData(is);
                    }

                    if (preLoginBean != null)
                    {
                        // A saved true flag goes straight to LoginScreen with only the pre-login
                        // text; false opens TermsAndConditions with the whole bean serialized
                        // under the shared key.
                        boolean isTermsChecked = Utils.getTermsChek(SplashScreen.this, ConstantData.TERMSCHECKKEY);
                        if (isTermsChecked)
                        {
                            Intent welcome = new Intent(SplashScreen.this, LoginScreen.class);
                            welcome.putExtra(ConstantData.PRELOGINTEXTKEY, preLoginBean.getPreLoginText());
                            startActivity(welcome);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Finishing removes the splash from the back stack.
                            finish();
                        } else {
                            Intent loginIntent = new Intent(SplashScreen.this, TermsAndConditions.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(getResources().getString(R.string.intent_termsandconditiontag), preLoginBean);
                            loginIntent.putExtras(bundle);
                            startActivity(loginIntent);
                            finish();
                        }
                    } else if (is != null)
                    {
                        // A missing stream has had its message sent above.
                        handler.sendEmptyMessage(0);
                    }


                } catch (IOException e1) {
                    e1.printStackTrace();
                    // An IOException shows the same server-message dialog as a missing stream.
                    handler.sendEmptyMessage(0);
                } finally {
                    // The stream is closed on every path; a failed close is only printed.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {

                try {
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // This path passes no extras.
                Intent loginIntent = new Intent(SplashScreen.this, BenefitnavigationAcitivity.class);
                startActivity(loginIntent);
                finish();

            }
        }
    });

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so work posted from the worker thread shows its dialogs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 shows the server message and what 1 the technical message; both dialogs
            // finish the activity on click.
            if (msg.what == 0) {
                InternetConnection.showAlertDialog(SplashScreen.this, getString(R.string.app_name), getString(R.string.server_mesaage),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            } else if (msg.what == 1) {
                InternetConnection.showAlertDialog(SplashScreen.this, getString(R.string.app_name), getString(R.string.technical_mesaage),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }
    };


}
