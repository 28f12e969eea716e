/*
 * Shows one fixed video in a VideoView with a MediaController. On the first onCreateView it
 * inflates the layout, reads the plan sponsor from the application singleton, tells the hosting
 * BenefitnavigationAcitivity to mark this screen as selected, and starts playback. The inflated
 * view is cached in content, so later onCreateView calls return the same view without setting up
 * playback again. The other lifecycle overrides only write a log line through AppLog.
 */
package com.ralvanix.android.voluntary.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.activity.BenefitnavigationAcitivity;
import com.ralvanix.android.voluntary.bean.PlanSponser;
import com.ralvanix.android.voluntary.common.AppLog;

public class VideoFragment extends Fragment{

	/**
	 * Holds the runtime class name; it is both the log tag and the key passed to
	 * changeSelectedIcon.
	 */
	private String TAG = getClass().getName();
	private View content = null;
	private ImageView imgSponserLogo;
	private RelativeLayout rlVideoPlaceHolder;
	private PlanSponser planSponser;
	private VoluntaryApplication volApp;
	private VideoView videoviewClient;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppLog.e(TAG, "Oncreate Method Call");
	}

	@Override
	public void onResume() {
		
		super.onResume();
		AppLog.e(TAG, "on Resume Method Call");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		AppLog.e(TAG, "onCreateView Method Call");
		// content lives as long as this fragment instance, so only the first call inflates and
		// starts the video; later calls return the cached view.
		if (content == null) {
			
			content = inflater.inflate(R.layout.sponsers_video, container, false);
			volApp = VoluntaryApplication.getInstane();
			planSponser = volApp.getPlansponser();
			((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
			// Runs after volApp and planSponser are assigned, so both are set before the view is
			// wired.
			init(content);
		}
		return content;
	}

	private void init(View content) {
		
		videoviewClient = (VideoView)content.findViewById(R.id.videoviewClient);
		playVideo();
	}
	
	//starts the video as soon as the view has been set up
	private void playVideo() {

		//displaying the Video Player
		videoviewClient.setVisibility(View.VISIBLE);

		// The video address is fixed here, not read from planSponser.
		String VideoURL = "http://video.example/media3/xchange101src.mp4";
		Uri vidUri = Uri.parse(VideoURL);        
		 
		// Setup the media controller widget, and hook it up
		//It is handly where to display the play, previous, next and other buttons
		MediaController mediaController = new MediaController(getActivity());

		// Anchoring to the VideoView places the play and seek bar over the video area.
		mediaController.setAnchorView(videoviewClient);

		videoviewClient.setMediaController(mediaController);
		videoviewClient.setVideoURI(vidUri);
		videoviewClient.requestFocus();

		// setVideoURI prepares the stream asynchronously, so start is deferred until this callback
		// reports the player ready.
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
				//if the vedio is Completed Hide the vedio player
				videoviewClient.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		AppLog.e(TAG, "onViewCreated Method Call");
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		AppLog.e(TAG, "onAttach Method Call");
	}

	@Override
	public void onDetach() {

		super.onDetach();
		AppLog.e(TAG, "onDetach Method Call");
	}	
}
