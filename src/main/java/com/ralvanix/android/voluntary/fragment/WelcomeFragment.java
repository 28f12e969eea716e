/*
 * Builds the plan sponsor's welcome screen: welcome text, a logo, and one media block chosen by
 * the sponsor media type (text, image or video). Images are fetched off the UI thread by the inner
 * BitmapDownloaderTask, which calls getBitmap in doInBackground. On the UI thread it then shows
 * the bitmap or a fallback, chosen by the type tag the task was created with. For video, finishing
 * the thumbnail task attaches the click listener to the play button and the thumbnail, and a click
 * runs playVideo. That swaps the thumbnail for a VideoView that starts once prepared and puts the
 * thumbnail back on completion. Continue pushes PlanListFragment, and the inflated view is cached
 * in content so init runs once per instance.
 */
package com.ralvanix.android.voluntary.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.adobe.mobile.Analytics;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.activity.BenefitnavigationAcitivity;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.bean.SponserMedia;
import com.ralvanix.android.voluntary.common.ConstantData;
import com.ralvanix.android.voluntary.common.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public class WelcomeFragment extends Fragment {

	/**
	 * The runtime class name, passed to changeSelectedIcon as this screen's key.
	 */
	private String TAG = getClass().getName();
	private View content = null;
	private ImageView imgSponserLogo;
	private RelativeLayout rlVideoPlaceHolder;
	private PlanSponser planSponser;
	private VoluntaryApplication volApp;
	private TextView txtWelcome, txtLoadingLabel,txtLoadingLogo;
	private Button btnContinue;
	private RelativeLayout rlSponserVideo,rlSponserImage,rlSponserText;
	private TextView txtSponserData;
	private ImageView imgSponserImage,imgVideoThumnail,imgPlayButton, ivSponserLogo;
	private SponserMedia sponserMedia;
	private VideoView videoviewClient,vvSponsersVideo;
	
	/**
	 * Type tag for the logo task. onPostExecute compares it case-insensitively, so it must differ
	 * from "image" and "video".
	 */
	private String SPONSERLOGO = "SPONSERLOGO";
	
	 
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Only the first call inflates, tracks the screen and runs init; the selected drawer item and
		// the header name below are reset on every call, including when the cached view is returned.
		if (content == null) {
			
			content = inflater.inflate(R.layout.welcome, container, false);
			volApp = VoluntaryApplication.getInstane();
			planSponser = volApp.getPlansponser();
			// The tracked state name is the sponsor name plus a suffix, e.g. a sponsor named
			// "Retail" gives "Retail Welcome Screen".
			Analytics.trackState(planSponser.getName() + " Welcome Screen", null);
			// init reads fonts from volApp and fields from planSponser, so both must be assigned
			// first.
			init(content);
		}
		((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
		((BenefitnavigationAcitivity) getActivity()).headerName("My Benefits");
		return content;
	}

	private void init(View content) {
		
		txtLoadingLogo = (TextView)content.findViewById(R.id.txtLoadingLogo);
		txtLoadingLogo.setTypeface(volApp.getCalibriNormal());
		btnContinue = (Button)content.findViewById(R.id.btnContinue);
		// One listener serves every clickable view; onClick tells them apart by reference.
		btnContinue.setOnClickListener(onClickListener);
		txtWelcome = (TextView)content.findViewById(R.id.txtWelcome);
		txtWelcome.setTypeface(volApp.getCalibriNormal());
		txtWelcome.setText(planSponser.getWelcomeText());
		
		imgSponserLogo = (ImageView)content.findViewById(R.id.ivSponserLogo);
		// The SPONSERLOGO tag routes a failed download to the message in txtLoadingLogo.
		BitmapDownloaderTask bitmapDownloaderTasks = new BitmapDownloaderTask(imgSponserLogo, SPONSERLOGO);
		String[] params = new String[1];
		// Any address containing "http" is used as is. Otherwise it is joined to the customer
		// folder, e.g. logo "logo.png" with customer code " abc " becomes WEBURL +
		// PLANS_SPONSERS_FOLDER + "ABC" + FORWARDSLASH + "logo.png".
		if(planSponser.getLogoUrl().contains("http") || planSponser.getLogoUrl().contains("https")){
			params[0] = planSponser.getLogoUrl();
		}else{
			// relative logo paths live under the customer's folder on the config server
			params[0] = ConstantData.WEBURL + ConstantData.PLANS_SPONSERS_FOLDER + volApp.getCustomerCode().trim().toUpperCase() + ConstantData.FORWARDSLASH + planSponser.getLogoUrl();
		}
		
		// execute returns at once. onPostExecute runs later on the UI thread, after init has
		// returned, so views looked up further down are already assigned when it uses them.
		bitmapDownloaderTasks.execute(params);
		rlSponserVideo = (RelativeLayout)content.findViewById(R.id.rlSponserVideo);
		rlSponserImage = (RelativeLayout)content.findViewById(R.id.rlSponserImage);
		rlSponserText = (RelativeLayout)content.findViewById(R.id.rlSponserText);
		txtSponserData = (TextView)content.findViewById(R.id.txtSponserData);
		imgSponserImage = (ImageView)content.findViewById(R.id.imgSponserImage);
		txtLoadingLabel = (TextView)content.findViewById(R.id.txtLoadingLabel);
		txtLoadingLabel.setTypeface(volApp.getCalibriNormal());
		imgVideoThumnail = (ImageView)content.findViewById(R.id.imgVideoThumnail);
		imgPlayButton = (ImageView)content.findViewById(R.id.imgPlayButton);
		
		videoviewClient = (VideoView)content.findViewById(R.id.videoviewClient);
		btnContinue.setTypeface(volApp.getCalibriNormal());
		// The color code is stored without '#', e.g. "1A2B3C" becomes "#1A2B3C". Without one the
		// button keeps its layout background.
		if(planSponser.getColorCode()!=null)
		Utils.setDrawable(getActivity(), btnContinue, "#"+planSponser.getColorCode());
		
		sponserMedia = planSponser.getSponserMedia();
		// Types compare case-insensitively, so "VIDEO" also matches. With no media, or a type
		// matching none of the three, every block keeps the visibility set in the layout.
		if(sponserMedia != null){
			if(sponserMedia.getMediaType().equalsIgnoreCase("text")){
				rlSponserVideo.setVisibility(View.GONE);
				rlSponserImage.setVisibility(View.GONE);
				rlSponserText.setVisibility(View.VISIBLE);
				// The raw media data is wrapped into HTML by Utils, then rendered as styled text
				// by Html.fromHtml.
				txtSponserData.setText(Html.fromHtml(Utils.createHtmlDataFromString(sponserMedia.getMediaData())));
			}else if(sponserMedia.getMediaType().equalsIgnoreCase("image")){
				rlSponserVideo.setVisibility(View.GONE);
				rlSponserText.setVisibility(View.GONE);
				rlSponserImage.setVisibility(View.VISIBLE);
				BitmapDownloaderTask bitmapDownloaderTask = new BitmapDownloaderTask(imgSponserImage,"image");
				String[] params1 = new String[1];
				// For the image type the media data is itself the image address.
				params1[0] = sponserMedia.getMediaData();
			
				bitmapDownloaderTask.execute(params1);
			}else if(sponserMedia.getMediaType().equalsIgnoreCase("video")){
				rlSponserVideo.setVisibility(View.VISIBLE);
				rlSponserText.setVisibility(View.GONE);
				rlSponserImage.setVisibility(View.GONE);
				BitmapDownloaderTask bitmapDownloaderTask = new BitmapDownloaderTask(imgVideoThumnail,"video");
				String[] params1 = new String[1];
				// Only the thumbnail is fetched now. The stream address stays in getMediaData
				// until playVideo reads it.
				params1[0] = sponserMedia.getThumbnailURl();
				bitmapDownloaderTask.execute(params1);
			}
		}
	
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == btnContinue){
				((BenefitnavigationAcitivity) getActivity()).pushFragment(new PlanListFragment(),"");
			}else if(v == imgPlayButton){
				
				// Only a tap on the play button is tracked as a video play; a tap on the thumbnail
				// plays without tracking.
				playVideo();
				/* Adobe Tracking goes here */
				if(planSponser != null){
					if(planSponser.getName() != null){
						Analytics.trackState(planSponser.getName() + " " + "Welcome Video play", null);
					}

				}

				
			}else if(v == imgVideoThumnail){
				playVideo();
			}
		}
	};
	
	//we are calling this method when video play button has been clicked
	private void playVideo() {

		//hiding the ImageView and textView after user clicked the play button
		imgVideoThumnail.setVisibility(View.GONE);
		// Hides the loading label too, in case it is still showing.
		txtLoadingLabel.setVisibility(View.GONE);
		imgPlayButton.setVisibility(View.GONE);

		//displaying the Video Player
		videoviewClient.setVisibility(View.VISIBLE);

		// sponserMedia is non-null here, because the play listeners are attached only after a
		// "video" thumbnail task finishes.
		String vidAddress = sponserMedia.getMediaData();
		Uri vidUri = Uri.parse(vidAddress);        
		 
		// Setup the media controller widget, and hook it up
		//It is handly where to display the play, previous, next and other buttons
		MediaController mediaController = new MediaController(getActivity());

		mediaController.setAnchorView(videoviewClient);

		videoviewClient.setMediaController(mediaController);
		// Each call sets a new controller and URI, so every play starts the video from the
		// beginning.
		videoviewClient.setVideoURI(vidUri);
		videoviewClient.requestFocus();

		videoviewClient.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// When the platform is ready to play
				// Start the video automatically
				videoviewClient.start();
			}
		});
		
		//If the video is completed..
		videoviewClient.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				//if the vedio is Completed Hide the vedio player and again display the thumpnail
				imgVideoThumnail.setVisibility(View.VISIBLE);
				// Restores the thumbnail state that onPostExecute set for the video type, so the
				// play button works again.
				txtLoadingLabel.setVisibility(View.GONE);
				imgPlayButton.setVisibility(View.VISIBLE);
				videoviewClient.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Runs on the background thread. Returns null when the URL is malformed or the connection
	 * fails (both IOException), when no stream is returned, or when BitmapFactory cannot decode
	 * the data.
	 */
	private Bitmap getBitmap(String bitmapUrl) {
		
		URL url;
		Bitmap bitmap = null;

		try {
			
			url = new URL(bitmapUrl);
			InputStream is = null;
			URLConnection conn = url.openConnection();
			
			try {
				
				is = (InputStream) conn.getContent();
				
				if (is != null) {
					
					bitmap = BitmapFactory.decodeStream(is);
				}
			
			} finally {
				
				// Closing in finally releases the stream even if decoding throws.
				if (is != null) {
					
					is.close();
				}
			}
		
		} catch (IOException ex) {
			
			ex.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * Non-static so onPostExecute can reach the fragment's views, onClickListener and getBitmap.
	 */
	class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Weak, so a pending download does not keep the ImageView alive; if it has been collected,
		 * the result is dropped.
		 */
		private final WeakReference<ImageView> imageViewReference;
		private String url;
		private String imageType;

		public BitmapDownloaderTask(ImageView imageView, String imageType) {
			imageViewReference = new WeakReference<ImageView>(imageView);
			this.imageType = imageType;
		}

		@Override
		// Actual download method, run in the task thread
		protected Bitmap doInBackground(String... params) {
			// params comes from the execute() call: params[0] is the url.
			return getBitmap(params[0]);
		}

		@Override
		// Once the image is downloaded, associates it to the imageView
		protected void onPostExecute(Bitmap bitmap) {
			
			// A cancelled task is handled like a failed download.
			if (isCancelled()) {
				bitmap = null;
			}

			if (imageViewReference != null) {
				
				ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					// The target is made visible whether or not the download succeeded.
					imageView.setVisibility(View.VISIBLE);
					// On failure a placeholder drawable replaces the thumbnail. The play controls
					// are wired in both cases, so the video can still be played without a
					// thumbnail.
					if(imageType.equalsIgnoreCase("video")){
							if(bitmap == null){
								imageView.setImageResource(R.drawable.video_place_holders);
							}else{
								imageView.setImageBitmap(bitmap);
							}

							txtLoadingLabel.setVisibility(View.GONE);
							imgPlayButton.setVisibility(View.VISIBLE);
							imgPlayButton.setOnClickListener(onClickListener);
							imgVideoThumnail.setOnClickListener(onClickListener);
						
					}else if(imageType.equalsIgnoreCase("image")){
						
							// A failed sponsor image shows its message in txtLoadingLabel and
							// leaves the ImageView empty.
							if(bitmap == null){
								txtLoadingLabel.setVisibility(View.VISIBLE);
								txtLoadingLabel.setText("Sponsor logo is not availabel");
							}else{
								imageView.setImageBitmap(bitmap);
								txtLoadingLabel.setVisibility(View.GONE);
							}

		
					}else if(imageType.equalsIgnoreCase(SPONSERLOGO)){
						
							// A failed logo shows its message in txtLoadingLogo, separate from the
							// media block's label.
							if(bitmap == null){
								txtLoadingLogo.setText("Sponsor Logo is not availabel");
								txtLoadingLogo.setVisibility(View.VISIBLE);
							}else{
								imageView.setImageBitmap(bitmap);
								txtLoadingLogo.setVisibility(View.GONE);
							}
					}
				}
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}	
}
