/*
 * Shows the help screen for the plan sponsor held by the application. onCreateView inflates the
 * layout on its first call, reads the sponsor's help text bean, records an analytics state and
 * fills the views in init. Later calls reuse the cached view and only refresh the host activity's
 * header and selected icon. The host activity is cast to BenefitnavigationAcitivity without a
 * check, so it must be one. The call button opens the dialer with the client-specific number, and
 * it is shown only on devices that report telephony.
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
import com.ralvanix.android.voluntary.common.Utils;

/**
 * Fragment to show Help Page Information 
 * 
 */

public class HelpFragment extends Fragment {
	/**
	 * This fully qualified class name is passed to changeSelectedIcon to identify this screen.
	 */
	private String TAG = HelpFragment.class.getName();
	/**
	 * Cached root view; null means that inflation and init have not run yet.
	 */
	private View content = null;
	private VoluntaryApplication volApp;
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
		// Inflation, analytics tracking and init run once per fragment instance; a returning
		// fragment gets back the same view with its state intact.
		if (content == null) {
			content = inflater.inflate(R.layout.help, container, false);
			volApp = VoluntaryApplication.getInstane();
			helpTextBean=volApp.getPlansponser().getHelpTextbean();
			// The analytics state name is the sponsor name followed by " Help Screen".
			Analytics.trackState(volApp.getPlansponser().getName()+" Help Screen", null);
			((BenefitnavigationAcitivity) getActivity()).headerName("Help");
			init(content);
		}
		((BenefitnavigationAcitivity) getActivity()).changeSelectedIcon(TAG);
		((BenefitnavigationAcitivity) getActivity()).headerName("Help");
		
		return content;

	}
	/**
	 * To initalization component
	 */
	private void init(View content) {
		
		TextView txtneedHelpklabel = (TextView) content.findViewById(R.id.txtneedHelpklabel);
		txtneedHelpklabel.setTypeface(volApp.getCalibriBold());
		
		TextView txtYoucanCallLabel = (TextView) content.findViewById(R.id.txtYoucanCallLabel);
		txtYoucanCallLabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtAetnaVoluntarylabel = (TextView) content.findViewById(R.id.txtAetnaVoluntarylabel);
		txtAetnaVoluntarylabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtClientspecificlabel = (TextView) content.findViewById(R.id.txtClientspecificlabel);
		txtClientspecificlabel.setTypeface(volApp.getCalibriNormal());
		
		TextView txtDocfindLabel = (TextView) content.findViewById(R.id.txtDocfindLabel);
		txtDocfindLabel.setTypeface(volApp.getCalibriBold());
		
		// Without a help text bean, the number and DocFind views keep whatever text the layout
		// gives them.
		if(helpTextBean!=null){
			TextView txtAetnaCall = (TextView) content.findViewById(R.id.txtAetnaCall);
			txtAetnaCall.setTypeface(volApp.getCalibriBold());
			// The number is shown in brackets after a space: 123 becomes " [123]", and a null
			// number becomes " [null]".
			txtAetnaCall.setText(" ["+helpTextBean.getAetnaVoluntaryNo()+"]");
			
			TextView txtClientSpecificNumber = (TextView) content.findViewById(R.id.txtClientSpecificNumber);
			txtClientSpecificNumber.setTypeface(volApp.getCalibriBold());
			txtClientSpecificNumber.setText(" ["+helpTextBean.getClientspecificNo()+"]");
			
			TextView txtDocfindText = (TextView) content.findViewById(R.id.txtDocfindText);
			txtDocfindText.setTypeface(volApp.getCalibriNormal());
			// The DocFind text is parsed as HTML, and LinkMovementMethod makes its anchor links
			// respond to taps.
			txtDocfindText.setText(Html.fromHtml(helpTextBean.getDocfindText()));
			txtDocfindText.setMovementMethod(LinkMovementMethod.getInstance()); 
			txtDocfindText.setLinksClickable(true);

		}
		Button btnCallUs=(Button)content.findViewById(R.id.btnCallUs);
		// Devices without telephony get the button set to GONE, which also removes its space from
		// the layout.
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
			btnCallUs.setVisibility(View.VISIBLE);
			// The color code is stored without '#', so the prefix is added here; without a code
			// the button keeps its layout background.
			if(volApp.getPlansponser().getColorCode()!=null)
				Utils.setDrawable(getActivity(),btnCallUs, "#"+volApp.getPlansponser().getColorCode());
		}
		else btnCallUs.setVisibility(View.GONE);
	}
	
	
}
