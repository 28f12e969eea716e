/*
 * Shows the thank-you screen for the plan sponsor held by the application, built once per fragment
 * instance. The first onCreateView call reads the help text bean, refreshes the header and
 * selected icon, records an analytics state and fills the views in init. Later calls return the
 * cached view and only refresh the header and icon. The client-specific message and an enrollment
 * label from the string resources are shown as HTML. The call button opens the dialer with the
 * client-specific number on telephony devices, and the host activity must be a
 * BenefitnavigationAcitivity because it is cast without a check.
 */
package com.ralvanix.android.voluntary.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.ralvanix.android.voluntary.R;
import com.ralvanix.android.voluntary.VoluntaryApplication;
import com.ralvanix.android.voluntary.activity.BenefitnavigationAcitivity;
import com.ralvanix.android.voluntary.bean.HelpTextBean;

/**
 * To show Thank You Page 
 * 
 */

public class ThankYouFragment extends Fragment {
	/**
	 * This fully qualified class name is passed to changeSelectedIcon to identify this screen.
	 */
	private String TAG = ThankYouFragment.class.getName();
	/**
	 * Cached root view; null means that init has not run yet.
	 */
	private View content;
	private VoluntaryApplication volApp;
	private TextView txtClientSpeceficMsg, txtReviewBenefitlabel,txtEnrollementlabel;
	private HelpTextBean helpTextBean;
	private Button btnCallUs;

	/**
	 * OnCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * onCreateView()
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, analytics tracking and init run only on the first call; the else branch only
		// refreshes the host's header and icon.
		if (content == null) {
			content = inflater.inflate(R.layout.thankyou, container, false);
			volApp = VoluntaryApplication.getInstane();
			helpTextBean=volApp.getPlansponser().getHelpTextbean();
			((BenefitnavigationAcitivity) getActivity()).headerName("Thank You");
			((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
			// The analytics state name is the sponsor name followed by " Thank You Screen".
			Analytics.trackState(volApp.getPlansponser().getName()+" Thank You Screen", null);
			init(content);
		} else {
			((BenefitnavigationAcitivity) getActivity()).headerName("Thank You");
			((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
		}
		return content;
	}
	/**
	 * To initalize  componernt
	 */
	private void init(View content) {
		TextView txtReviewBenefitlabel=(TextView)content.findViewById(R.id.txtReviewBenefitlabel);
		txtReviewBenefitlabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtClientSpeceficMsg = (TextView) content
				.findViewById(R.id.txtClientSpeceficMsg);
		txtClientSpeceficMsg.setTypeface(volApp.getCalibriNormal());

		// The sponsor's client-specific message is parsed as HTML, so its markup sets the
		// formatting instead of appearing as text.
		txtClientSpeceficMsg.setText(Html.fromHtml(volApp.getPlansponser()
				.getClientSpecificMessage()));
		
		TextView txtEnrollementlabel = (TextView) content.findViewById(R.id.txtEnrollementlabel);
		txtEnrollementlabel.setTypeface(volApp.getCalibriNormal());
		// LinkMovementMethod makes links in the HTML label respond to taps; without it they would
		// show but not react.
		txtEnrollementlabel.setMovementMethod(LinkMovementMethod.getInstance()); 
		txtEnrollementlabel.setLinksClickable(true);
		// The label text comes from a string resource and is parsed as HTML.
		txtEnrollementlabel.setText(Html.fromHtml(getActivity().getResources().getString(R.string.thankyou_enrollmentlabel)));
		TextView txtYoucanCallLabel = (TextView) content.findViewById(R.id.txtYoucanCallLabel);
		txtYoucanCallLabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtAetnaVoluntarylabel = (TextView) content.findViewById(R.id.txtAetnaVoluntarylabel);
		txtAetnaVoluntarylabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtClientspecificlabel = (TextView) content.findViewById(R.id.txtClientspecificlabel);
		txtClientspecificlabel.setTypeface(volApp.getCalibriNormal());
		
		// Without a help text bean, both number views keep whatever text the layout gives them.
		if(helpTextBean!=null){
			TextView txtAetnaCall = (TextView) content.findViewById(R.id.txtAetnaCall);
			txtAetnaCall.setTypeface(volApp.getCalibriBold());
			// The number is shown in brackets after a space: 123 becomes " [123]", and a null
			// number becomes " [null]".
			txtAetnaCall.setText(" ["+helpTextBean.getAetnaVoluntaryNo()+"]");
			
			TextView txtClientSpecificNumber = (TextView) content.findViewById(R.id.txtClientSpecificNumber);
			txtClientSpecificNumber.setTypeface(volApp.getCalibriBold());
			txtClientSpecificNumber.setText(" ["+helpTextBean.getClientspecificNo()+"]");
		}
		
		Button btnCallUs=(Button)content.findViewById(R.id.btnCallUs);
		// On devices without telephony the button is set to GONE, which removes its space from the
		// layout.
		if(getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_TELEPHONY)){
			btnCallUs.setTypeface(volApp.getCalibriBold());
			btnCallUs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the client-specific number filled in and
					// places no call. Without help text there is no number, and nothing is opened.
					if(helpTextBean!=null){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:"
									+ helpTextBean.getClientspecificNo()));
					startActivity(intent);
					}

				}
			});
			// Unlike the help screen, no sponsor color is applied to this button, so it keeps its
			// layout background.
			btnCallUs.setVisibility(View.VISIBLE);
		}
		else btnCallUs.setVisibility(View.GONE);
		
	}

}
