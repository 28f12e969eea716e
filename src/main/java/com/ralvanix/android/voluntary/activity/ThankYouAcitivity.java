/*
 * Shows the thank-you screen for the plan sponsor held by VoluntaryApplication. onCreate reads the
 * sponsor and its help text and reports the screen to analytics, then init builds the toolbar, the
 * labels and the call button from them. The sponsor logo is fetched off the main thread by the
 * inner BitmapDownloaderTask: it calls getBitmap in the background, then replaces txtLoadingLogo
 * with the image or with a not-available message. planSponsor and helpTextBean must be set before
 * init runs, because init reads both. onResume and onPause start and pause analytics lifecycle
 * collection.
 */
package com.ralvanix.android.voluntary.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.bean.HelpTextBean;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class ThankYouAcitivity extends SecureActivity 
{
	private String TAG = ThankYouAcitivity.class.getName();
	private VoluntaryApplication volApp;
	private PlanSponser planSponsor;
	private ImageView ivSponserLogo;
	private TextView txtLoadingLogo,txtEnrollementlabel,txtClientSpeceficMsg,txtReviewBenefitlabel;
	private Button btnCallUs;
	private HelpTextBean helpTextBean;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.thankyou_activity);



        volApp=VoluntaryApplication.getInstane();
        planSponsor=volApp.getPlansponser();
        // helpTextBean stays null when there is no sponsor, and init and the call button both
        // check it before use.
        if(planSponsor != null){
            helpTextBean=volApp.getPlansponser().getHelpTextbean();
            // The analytics screen name is the sponsor name plus a suffix, e.g. "North" becomes
            // "North Thank You Screen"; with no name, nothing is tracked.
            if(planSponsor.getName() != null)
                Analytics.trackState(planSponsor.getName()+" Thank You Screen", null);
        }

        // init must come after planSponsor and helpTextBean are assigned above, since it reads
        // both fields.
        init();
        if(volApp.getPlansponser().getColorCode() != null)
        Utils.setStatusBarColor(volApp.getPlansponser().getColorCode(), this);

    }
	
	/**
	 * Binds the views of thankyou_activity and fills them from the sponsor: toolbar colour and
	 * back arrow, header, logo download, fonts, HTML messages, the bracketed help numbers, and the
	 * call button when the device can place calls.
	 */
	private void init() 
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // colorCode is stored without the leading '#', e.g. "0A5BA4" becomes "#0A5BA4" for
        // Color.parseColor. Without one the toolbar keeps its layout colour.
        if(volApp.getPlansponser().getColorCode() != null)
        toolbar.setBackgroundColor(Color.parseColor("#"+volApp.getPlansponser().getColorCode()));

        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_ATOP tints only the opaque pixels of the arrow, so the icon turns white and keeps
        // its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        
        TextView txtHeader=(TextView)findViewById(R.id.txtHeader);
        txtHeader.setTypeface(volApp.getCalibriBold());
        txtHeader.setText(getResources().getString(R.string.thankyou_label));
        
        // The toolbar back arrow closes this screen and plays a slide-right exit animation instead
        // of the default one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
        
        
        txtLoadingLogo = (TextView)findViewById(R.id.txtLoadingLogo);
        txtLoadingLogo.setTypeface(volApp.getCalibriNormal());
        ivSponserLogo = (ImageView) findViewById(R.id.ivSponserLogo);		
		// The task holds the ImageView only through a weak reference, so a closed screen can be
		// reclaimed while the download is still running.
		BitmapDownloaderTask bitmapDownloaderTasks = new BitmapDownloaderTask(ivSponserLogo,"");
		String[] params = new String[1];
		// A URL containing "http" is used as given. Otherwise it is built from WEBURL,
		// PLANS_SPONSERS_FOLDER, the trimmed and upper-cased customer code, FORWARDSLASH and the
		// logo path; e.g. customer code " ab " and "logo.png" give WEBURL + PLANS_SPONSERS_FOLDER
		// + "AB" + FORWARDSLASH + "logo.png".
		if(planSponsor.getLogoUrl() != null){
		if (planSponsor.getLogoUrl().contains("http") || planSponsor.getLogoUrl().contains("https")) {
			params[0] = planSponsor.getLogoUrl();
		}else{
			// relative logo paths are resolved against the sponsor logo folder of the customer
			params[0] = ConstantData.WEBURL+ConstantData.PLANS_SPONSERS_FOLDER+volApp.getCustomerCode().trim().toUpperCase() +ConstantData.FORWARDSLASH+planSponsor.getLogoUrl();
		}
		// execute hands the URL to doInBackground on a worker thread, and txtLoadingLogo stays
		// visible until onPostExecute decides what to show.
		bitmapDownloaderTasks.execute(params);
		}else{
			// With no logo URL there is no download, and the not-available message is shown at
			// once.
			txtLoadingLogo.setText("Sponsor logo is not availabel");
		}
		
		
		
		
		 TextView txtReviewBenefitlabel = (TextView)findViewById(R.id.txtReviewBenefitlabel);
		 txtReviewBenefitlabel.setTypeface(volApp.getCalibriNormal());
		
		 TextView txtClientSpeceficMsg = (TextView)findViewById(R.id.txtClientSpeceficMsg);
		 txtClientSpeceficMsg.setTypeface(volApp.getCalibriNormal());	
		 txtClientSpeceficMsg.setMovementMethod(LinkMovementMethod.getInstance());
		 txtClientSpeceficMsg.setLinksClickable(true);
		 
		 TextView txtEnrollementlabel = (TextView)findViewById(R.id.txtEnrollementlabel);
		 txtEnrollementlabel.setTypeface(volApp.getCalibriNormal());
		
		 TextView txtYoucanCallLabel = (TextView)findViewById(R.id.txtYoucanCallLabel);
		 txtYoucanCallLabel.setTypeface(volApp.getCalibriNormal());
		 TextView txtAetnaVoluntarylabel = (TextView)findViewById(R.id.txtAetnaVoluntarylabel);
		 txtAetnaVoluntarylabel.setTypeface(volApp.getCalibriNormal());
		 TextView txtClientspecificlabel = (TextView)findViewById(R.id.txtClientspecificlabel);
		 txtClientspecificlabel.setTypeface(volApp.getCalibriNormal());
			 // Fonts are set in every case, but the texts and numbers are filled only when help
			 // text exists; otherwise the layout's own text stays.
			 if(helpTextBean != null)
			 {
				 if(volApp.getPlansponser().getClientSpecificMessage() != null)
				 txtClientSpeceficMsg.setText(Html.fromHtml(volApp.getPlansponser().getClientSpecificMessage()));
				
				 txtEnrollementlabel.setText(Html.fromHtml(getResources().getString(R.string.thankyou_enrollmentlabel)));
				 txtEnrollementlabel.setMovementMethod(LinkMovementMethod.getInstance());
				 txtEnrollementlabel.setLinksClickable(true);
 				
				 TextView txtAetnaCall = (TextView)findViewById(R.id.txtAetnaCall);
				 txtAetnaCall.setTypeface(volApp.getCalibriBold());
				 // Each number is shown with a leading space and brackets, e.g. "5551234" becomes
				 // " [5551234]".
				 txtAetnaCall.setText(" ["+helpTextBean.getAetnaVoluntaryNo()+"]");
				
				 TextView txtClientSpecificNumber = (TextView)findViewById(R.id.txtClientSpecificNumber);
				 txtClientSpecificNumber.setTypeface(volApp.getCalibriBold());
				 txtClientSpecificNumber.setText(" ["+helpTextBean.getClientspecificNo()+"]");
			 }
			 
			 Button btnCallUs = (Button)findViewById(R.id.btnCallUs);
			// The call button is shown only on devices that report telephony, e.g. it is hidden on
			// a Wi-Fi-only tablet, which has nothing to dial with.
			if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			{
						btnCallUs.setTypeface(volApp.getCalibriBold());
						btnCallUs.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
		 						
								
								// ACTION_DIAL only opens the dialer with the client-specific
								// number filled in, so no call permission is needed. Without help
								// text there is no number, and nothing is opened.
								if(helpTextBean != null) {
								Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+helpTextBean.getClientspecificNo()));
								startActivity(in);
								}
							}
						});
				btnCallUs.setVisibility(View.VISIBLE);
				if(volApp.getPlansponser().getColorCode() != null)
				Utils.setDrawable(this, btnCallUs, "#"+volApp.getPlansponser().getColorCode());
 				
			} else { 
				btnCallUs.setVisibility(View.GONE);
			}
	}

	
	@Override
    protected void onResume() 
    {
        super.onResume();
        // Lifecycle collection resumes on each onResume and pauses in onPause, so the analytics
        // session covers only the time this screen is in the foreground.
        Config.collectLifecycleData(this);
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }
	
	  /**
	   * Opens the URL, reads its content as a stream and decodes it into a Bitmap. Returns null
	   * when decoding fails or any IOException occurs; the exception is printed and not rethrown.
	   * It does network I/O, so it must run off the main thread, which is why only doInBackground
	   * calls it.
	   */
	  private Bitmap getBitmap(String url) 
		{
			URL imageUrl = null;
			Bitmap bitmap = null;
			try 
			{
				imageUrl = new URL(url);
				URLConnection conn = imageUrl.openConnection();
				InputStream is = null;
				try 
				{
					is = (InputStream) conn.getContent();
					if (is != null) 
					{
						bitmap = BitmapFactory.decodeStream(is);
					}
				} finally {
					// Closing in finally releases the connection stream even when decodeStream
					// throws.
					if (is != null)
						is.close();
				}
			} catch (IOException ex)
			{
				ex.printStackTrace();
			}

			return bitmap;
		}

		// Download the link and set into image view...

		class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap>
		{
			private final WeakReference<ImageView> imageViewReference;
			private String url;
			private String imageType;

			public BitmapDownloaderTask(ImageView imageView,String imageType) {
				imageViewReference = new WeakReference<ImageView>(imageView);
				this.imageType = imageType;
			}

			@Override
			protected Bitmap doInBackground(String... params) 
			{
				return getBitmap(params[0]);
			}

			/**
			 * Runs on the main thread after the download. A cancelled task counts as a failed
			 * download. If the ImageView has been reclaimed, nothing changes. A null bitmap shows
			 * the not-available text and hides the image; a real bitmap shows the image and hides
			 * the text.
			 */
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (isCancelled()) 
				{
					bitmap = null;
				}

				if (imageViewReference != null) 
				{
					ImageView imageView = imageViewReference.get();
					if (imageView != null) 
					{
						imageView.setVisibility(View.VISIBLE);
						if (bitmap == null) {
							txtLoadingLogo.setVisibility(View.VISIBLE);
							imageView.setVisibility(View.GONE);
							txtLoadingLogo.setText("Sponsor logo is not availabel");
						} else
						{
							imageView.setImageBitmap(bitmap);
							 txtLoadingLogo.setVisibility(View.GONE);
							 imageView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
}
